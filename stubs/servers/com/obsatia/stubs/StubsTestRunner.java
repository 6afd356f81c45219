package com.obsatia.stubs;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric, with org.apache.http left to the class path (android-all's own old copy breaks
 * https through DefaultHttpClient) and the stand-in servers kept outside the sandbox, so that one
 * server with one state serves every test of the run. The servers start here, before a sandbox
 * puts its TLS provider first, which the JDK's own TLS cannot start under.
 */
public class StubsTestRunner extends RobolectricTestRunner {

	public StubsTestRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
		try {
			StubServers.start();
		} catch (Exception e) {
			throw new InitializationError(e);
		}
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.doNotAcquirePackage("org.apache.http")
				.doNotAcquirePackage("com.obsatia.stubs")
				.build();
	}
}
