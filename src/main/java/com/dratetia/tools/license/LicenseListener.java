/*
 * LicenseChecker calls exactly one of these per check: licensed, refused, or any other outcome.
 */
package com.dratetia.tools.license;

public interface LicenseListener {
	void licenseCheckSuccess();

	void licenseCheckFail();

	void licenseCheckError();
}
