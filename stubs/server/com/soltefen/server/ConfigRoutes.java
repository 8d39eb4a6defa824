/*
 * Stand-in for the app's server (see StubServer): the endpoint of the app's SplashApi.
 */
package com.soltefen.server;

import static com.soltefen.server.StubServer.ok;

import java.util.LinkedHashMap;

/**
 * SplashApi: the app config the splash loads into AppConfigManager, as kept in ServerState.config.
 */
class ConfigRoutes {

    static void register(StubServer s) {
        s.route("GET", "auction/config/app_config", req -> ok(new LinkedHashMap<>(req.state.config)));
    }
}
