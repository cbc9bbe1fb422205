/*
 * Helper shared by the screen tests. url() lazily starts one local HTTP server for the whole JVM,
 * which answers every path with the same PNG; fill() resets GlobalValue.arrImages to three known
 * images; waitFor() pumps the main looper until an asynchronous load lands. The server and the
 * counter are static, so they span all tests in the JVM.
 */
package com.da.suprawallpapers;

import static org.junit.Assert.assertTrue;

import com.da.suprawallpapers.config.GlobalValue;
import com.da.suprawallpapers.object.ImageNew;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.robolectric.shadows.ShadowLooper;

/** Serves a 40x30 PNG from 127.0.0.1 and fills GlobalValue.arrImages as the home screen would. */
final class TestImages {
	/**
	 * Created on the first url() call and reused after that.
	 */
	private static HttpServer server;
	/**
	 * Appended as a query so that every URL differs; the server ignores both the query and the
	 * name.
	 */
	private static int served;

	/** A new URL on each call, so that no test waits on a load that an earlier test started. */
	static String url(String name) throws IOException {
		if (server == null) {
			// The 40x30 size is what the fit, zoom and wallpaper tests rely on.
			BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			ImageIO.write(image, "png", png);
			// Port 0 lets the system choose a free port, which is read back below to build the
			// URL.
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			server.createContext("/", exchange -> {
				exchange.getResponseHeaders().set("Content-Type", "image/png");
				// The length is known up front, so the response goes out with that fixed length.
				exchange.sendResponseHeaders(200, png.size());
				try (OutputStream body = exchange.getResponseBody()) {
					body.write(png.toByteArray());
				}
			});
			server.start();
		}
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + name + ".png?" + served++;
	}

	/** Album a1 holds "blue sky" and "red car", album a2 holds "sea". */
	static void fill() throws IOException {
		// Cleared first, so images added by an earlier test are gone.
		GlobalValue.arrImages.clear();
		GlobalValue.arrImages.add(new ImageNew("1", "a1", "blue sky", url("1")));
		GlobalValue.arrImages.add(new ImageNew("2", "a2", "sea", url("2")));
		GlobalValue.arrImages.add(new ImageNew("3", "a1", "red car", url("3")));
	}

	/** Runs the main looper until done holds, as AQuery answers there from its own threads. */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Up to 400 tries, 25 ms apart, about 10 seconds; after that the assertion fails the test
		// if the condition still does not hold.
		for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
			Thread.sleep(25);
			ShadowLooper.idleMainLooper();
		}
		assertTrue(done.getAsBoolean());
	}
}
