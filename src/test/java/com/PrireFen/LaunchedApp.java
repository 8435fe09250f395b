/*
 * Base of the app tests. Before each test it sets every non-final static field of the compiled app
 * classes, except those under androidx, to null or false, then launches through Start.Launch.
 * Serve runs a local HTTP server for the remote lists; stopServer stops it and clears its address.
 * Call settles after every call, so each assertion sees the call's work done.
 */
package com.PrireFen;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Each test starts as a fresh app, launched as Start launches it. Every static of the app's own
 * and stand-in classes is set back first, since the singletons outlive a test in one JVM.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class LaunchedApp {

    protected ActivityController<MainActivity> main;
    private HttpServer server;

    @Before
    public void launch() throws Exception {
        // Compiled classes are read from target/classes, so tests run from the module root after
        // compiling.
        Path classes = Paths.get("target/classes");
        try (Stream<Path> files = Files.walk(classes)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class") && !f.startsWith(classes.resolve("androidx"))).collect(Collectors.toList())) {
                String name = classes.relativize(file).toString().replace('/', '.').replaceAll("\\.class$", "");
                // Loading with initialize false reads the fields without running static
                // initializers.
                for (Field field : Class.forName(name, false, getClass().getClassLoader()).getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                        field.setAccessible(true);
                        // Booleans get false because null can't go into a primitive; a static of
                        // any other primitive type would make set throw.
                        field.set(null, field.getType() == boolean.class ? Boolean.FALSE : null);
                    }
                }
            }
        }
        main = Start.Launch();
    }

    @After
    public void stopServer() {
        if (server != null) server.stop(0);
        System.clearProperty("assets.url");
    }

    /** Serves the remote ad unit list and H5 address list from this machine. */
    protected void Serve(String adsUnitIds, String h5Urls) throws Exception {
        // Port 0 lets the system pick a free port, read back below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/Game/PrireFen/", exchange -> {
            // A path ending in AdsUnitId.txt gets the ad unit list; every other path under the
            // context gets the page list.
            byte[] body = (exchange.getRequestURI().getPath().endsWith("AdsUnitId.txt") ? adsUnitIds : h5Urls).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // The address is published as the assets.url property, which stopServer clears.
        System.setProperty("assets.url", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    protected static List<String> Logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    protected static Object Call(String name, String... args) throws Exception {
        Object result = Start.Call(name, args);
        // Settling right away lets main-looper tasks, HttpClient threads and started activities
        // finish before the test asserts.
        Start.Settle(0);
        return result;
    }
}
