package com.galbelia.app;

import java.io.File;
import java.io.IOException;

import stubs.SitesServer;
import unnamed.Platform;

/** The networks' sites stand-in on loopback, serving a folder of clips, with the app pointed at it. */
final class SitesFixture {
    private SitesFixture() {
    }

    static SitesServer start(File clips) throws IOException {
        SitesServer sites = new SitesServer(0, clips);
        System.setProperty(Platform.SITES_PROPERTY, sites.baseUrl());
        return sites;
    }

    static void stop(SitesServer sites) {
        sites.stop();
        System.clearProperty(Platform.SITES_PROPERTY);
    }
}
