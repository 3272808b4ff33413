package com.ralrino;

import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Deep links: scheme://host/path?query. The route "//host/path" names the target class; a host
 * added with addRouter is opened by that router class, which finds its target in the route table or
 * in the "target" query parameter.
 */
public class PageRouter {
    private static final Map<String, String> routes = new HashMap<>();
    private static final Map<String, Class<? extends BaseRouter>> routers = new HashMap<>();
    private static final List<String> schemes = new ArrayList<>();

    public static void init(Context context, Map<String, String> routeTable) {
        routes.putAll(routeTable);
    }

    public static SchemeConfig configScheme(String scheme) {
        schemes.add(scheme);
        return new SchemeConfig();
    }

    public static Route buildRoute(Context context, String url) {
        return new Route(context, Uri.parse(url));
    }

    public static class SchemeConfig {
        public SchemeConfig withOtherSchemes(String... others) {
            for (String scheme : others) {
                schemes.add(scheme);
            }
            return this;
        }

        public SchemeConfig addRouter(String host, Class<? extends BaseRouter> router) {
            routers.put(host, router);
            return this;
        }
    }

    public static class Route {
        private final Context context;
        private final Uri uri;

        Route(Context context, Uri uri) {
            this.context = context;
            this.uri = uri;
        }

        /**
         * Returns false when the scheme is not configured or nothing can open the link.
         */
        public boolean open() {
            if (!schemes.contains(uri.getScheme())) {
                return false;
            }
            String path = uri.getPath() == null ? "" : uri.getPath();
            String target = routes.get("//" + uri.getHost() + path);
            if (target == null) {
                target = uri.getQueryParameter("target");
            }
            try {
                Class<? extends BaseRouter> routerClass = routers.get(uri.getHost());
                BaseRouter router = routerClass != null ? routerClass.newInstance() : new BaseRouter();
                router.bind(target, new BaseRouter.RouteIntent(uri));
                router.open(context);
                return target != null;
            } catch (Exception e) {
                return false;
            }
        }
    }
}
