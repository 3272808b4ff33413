// Stand-in for the maker's verification library (BdTuring): the answer of a verification dialog.
package com.ralrino;

public interface VerifyCallback {
    void onFail(int errorCode);

    void onResult(int result, String ticket, String randStr);
}
