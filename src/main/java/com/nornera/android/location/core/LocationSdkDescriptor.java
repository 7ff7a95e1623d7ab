/*
 * Describes the location module to the common core with a fixed name and description, and hands
 * out one initializer instance that is created once and returned on every call.
 */
package com.nornera.android.location.core;

import com.nornera.android.common.core.h;

public class LocationSdkDescriptor implements com.nornera.android.common.core.f
{
	
	public static final String NAME = "location";
	
	private static final f INITIALIZER = new f();
	
	private static String DESCRIPTION = "In Loco Location SDK";
	
	public LocationSdkDescriptor()
	{
		
	}
	
	@Override
	public String getName()
	{
		return NAME;
	}
	
	@Override
	public String getDescription()
	{
		return DESCRIPTION;
	}
	
	@Override
	public h getInitializer()
	{
		return INITIALIZER;
	}
}
