/*
 * Board operations that FishSmasherInputProcessor invokes on cells addressed by integer u and v,
 * where swap reports success.
 */
package com.doodlemobile.fishsmasher.inputs;

public interface IFishSmasherInputProcessor 
{
	public void unselect();

	public boolean hasCell(int u, int v);

	public boolean isSelected(int u, int v);

	public void select(int u, int v);

	public boolean swap(int ua, int va, int ub, int vb);
}
