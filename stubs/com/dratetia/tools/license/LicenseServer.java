/*
 * STAND-IN for the licence server, which can't be reached from here: it refuses every request.
 */
package com.dratetia.tools.license;

class LicenseServer {
	static final int LICENSED = 0;
	static final int NOT_LICENSED = 1;
	static final int ERROR = 2;

	static int request(String packageName, String appKey) {
		return NOT_LICENSED;
	}
}
