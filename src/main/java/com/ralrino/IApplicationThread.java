/*
 * Declares a binder interface that adds no calls of its own beyond IInterface, along with the
 * usual Stub and Proxy pair. A Stub attaches itself under DESCRIPTOR when it is built. So
 * asInterface in the same process finds it through queryLocalInterface and hands back the object
 * itself, while any other binder is wrapped in a Proxy that only keeps the remote reference. The
 * Stub answers the interface-descriptor transaction and passes every other code to Binder.
 */
package com.ralrino;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IApplicationThread extends IInterface {

    public static abstract class Stub extends Binder implements IApplicationThread {

        /**
         * Both ends must use this same string: attachInterface registers it and
         * queryLocalInterface looks the object up by it.
         */
        private static final String DESCRIPTOR = "com.bytedance.mira.am.IApplicationThread";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IApplicationThread asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IApplicationThread))) {
                return ((IApplicationThread) iin);
            }
            return new Proxy(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static class Proxy implements IApplicationThread {

            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }
        }
    }
}
