package com.ralrino;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens one deep link: by default starts the target activity with the link's query parameters as
 * string extras.
 */
public class BaseRouter {
    private String targetClass;
    private RouteIntent routeIntent;

    void bind(String targetClass, RouteIntent routeIntent) {
        this.targetClass = targetClass;
        this.routeIntent = routeIntent;
    }

    public String getTargetClass() {
        return targetClass;
    }

    public RouteIntent getRouteIntent() {
        return routeIntent;
    }

    public void open(Context context) {
        if (targetClass == null) {
            return;
        }
        Intent intent = routeIntent.toIntent().setClassName(context, targetClass);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The link as an intent: its uri as data and each query parameter as a string extra.
     */
    public static class RouteIntent {
        private final Uri uri;

        RouteIntent(Uri uri) {
            this.uri = uri;
        }

        public Intent toIntent() {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            for (String name : uri.getQueryParameterNames()) {
                intent.putExtra(name, uri.getQueryParameter(name));
            }
            return intent;
        }
    }
}
