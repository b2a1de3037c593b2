/*
 * Shared do-nothing board target: it reports no cells, no selection and failed swaps, so
 * FishSmasherInputProcessor can hold it instead of null.
 */
package com.doodlemobile.fishsmasher.inputs;

public class NullFarmInputProcessor implements IFishSmasherInputProcessor {
	/**
	 * Created eagerly, and the private constructor keeps this as the only instance.
	 */
	private static NullFarmInputProcessor instance = new NullFarmInputProcessor();
	
	public static NullFarmInputProcessor getInstance()
	{
		return instance;
	}
	
	private NullFarmInputProcessor()
	{
		
	}

	public boolean hasCell(int u, int v)
	{
		return false;
	}

	public boolean swap(int ua, int va, int ub, int vb)
	{
		return false;
	}

	public void select(int u, int v) 
	{

	}

	public void unselect() 
	{

	}

	public boolean isSelected(int u, int v)
	{
		return false;
	}
}
