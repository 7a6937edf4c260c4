/*
 * Lazily builds the Parameters for one edge view from the edge's state, the rotation chosen in
 * attach and the shared GestureEffect. attach hands a new instance to the GesturesView factory for
 * each enabled edge.
 */
package com.rallazo.oneplusgestures.data.gestures;

import com.rallazo.injection.LayoutParamsFactory;
import com.rallazo.injection.Parameters;

final class GesturesManager$ViewParamsProvider extends c.e.b.l implements c.e.a.a_2 {
   final EdgeState $edgeState;
   final GesturesManager this$0;
   final int $rotation;
   final GestureEffect $effect;

   GesturesManager$ViewParamsProvider(EdgeState edgeState, GesturesManager manager, int rotation, GestureEffect effect) {
      super(0);
      this.$edgeState = edgeState;
      this.this$0 = manager;
      this.$rotation = rotation;
      this.$effect = effect;
   }

   /**
    * Only the edge, not the whole state, goes to LayoutParamsFactory; the manager field is stored
    * but unused here.
    */
   public final Parameters createParams() {
      return LayoutParamsFactory.create(this.$edgeState.getEdge(), Integer.valueOf(this.$rotation), this.$effect);
   }

   @Override
   public Object j_() {
      return this.createParams();
   }
}
