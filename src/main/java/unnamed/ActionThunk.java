/*
 * Turns an int kind plus a target into one Action whose getValue2 returns UnitValue.INSTANCE. Kind
 * 0 runs the wrapped Action and kind 1 cancels the holder's current handle, both only when flag is
 * true. Any other kind calls onToggle on a RowLayout.
 */
package unnamed;

public final class ActionThunk implements Action
{
	public final int kind;
	public final boolean flag;
	public final Object target;

	public ActionThunk(int kind, Object target, final boolean flag)
	{
		this.kind = kind;
		this.flag = flag;
		this.target = target;
	}

	/**
	 * Fixes kind at 2, so getValue2 later calls node.onToggle(!nextState).
	 */
	public ActionThunk(RowLayout node, final boolean nextState)
	{
		this.kind = 2;
		target = node;
		flag = nextState;
	}

	@Override
	public final Object getValue2()
	{
		switch(kind)
		{
			case 0:
				return invoke0();
			case 1:
				return invoke1();
			// Every kind other than 0 or 1 lands here, not just 2, and target must then be a
			// RowLayout or the cast fails.
			default:
				return invoke2();
		}
	}

	private Object invoke0() {
		Action delegate = (Action)target;
		if(flag)
		{
			delegate.getValue2();
		}
		return UnitValue.INSTANCE;
	}

	private Object invoke1() {
		Holder holder = (Holder)target;
		if(flag)
		{
			Handle handle = holder.currentHandle();
			if(handle != null)
			{
				((Cancellable)handle).cancel(UnitValue.INSTANCE);
			}
		}
		return UnitValue.INSTANCE;
	}

	private Object invoke2() {
		RowLayout node = (RowLayout)target;
		node.onToggle(!flag);
		return UnitValue.INSTANCE;
	}
}
