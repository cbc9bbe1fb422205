/*
 * A plain JUnit test without the Robolectric runner: PacketUtility must report the package of its
 * own class.
 */
package com.da.suprawallpapers;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PacketUtilityTest {
	@Test
	public void reportsThePackageOfTheRuntimeClass() {
		assertEquals("com.da.suprawallpapers", new PacketUtility().getPacketName());
	}
}
