/*
 * Lazily computes one of three context-menu values, chosen by index: the menu data (0), a position
 * request (1), or layout bounds for any other index. The first two run a block taken from
 * ContextMenuState through its observer under a label and capture what the block yields into a
 * fresh holder. Index 1 hands the block a nested provider with index 2.
 */
package unnamed;

public final class LazyValueProvider implements Action {
   public final int index;
   public final ContextMenuState owner;
   public final MenuSession factory;

   @Override
   public final Object get() {
      int index = this.index;
      MenuSession factory = this.factory;
      ContextMenuState owner = this.owner;
      switch(index) {
      case 0 -> {
         MenuBlock dataBlock = owner.dataBlock;
         CaseBuilder builder = new CaseBuilder(1, factory);
         ObjectHolder holder = new ObjectHolder();
         // The observed run must fill holder through ResultCapture. If holder is still null,
         // throwUninitialized is called, and the throw null after it keeps the method from falling
         // through.
         owner.observer.observe("dataBuilder", dataBlock, new ResultCapture(holder, 1, builder));
         Object value = holder.value;
         if (value == null) {
            ObjectsUtil.throwUninitialized("result");
            throw null;
         } else {
            return (ContextMenuData)value;
         }
      }
      case 1 -> {
         MenuBlock positionBlock = owner.positionBlock;
         // When its get() is called, the nested provider with index 2 resolves to the bounds
         // branch below.
         LazyValueProvider positioner = new LazyValueProvider(owner, factory, 2);
         ObjectHolder holder = new ObjectHolder();
         owner.observer.observe("positioner", positionBlock, new ResultCapture(holder, 1, positioner));
         Object value = holder.value;
         if (value == null) {
            ObjectsUtil.throwUninitialized("result");
            throw null;
         } else {
            return (RectRequest)value;
         }
      }
      default -> {
         LayoutCoords coords = (LayoutCoords)owner.coordinates.get();
         // Looks up the layout for the current coordinates and returns its bounds at the position
         // that 0L maps to in root coordinates.
         return factory.layoutFor(coords).boundsAt(coords.toRootOffset(0L));
      }
      }
   }

   public LazyValueProvider(ContextMenuState owner, MenuSession factory, int index) {
      super();
      this.index = index;
      this.owner = owner;
      this.factory = factory;
   }
}
