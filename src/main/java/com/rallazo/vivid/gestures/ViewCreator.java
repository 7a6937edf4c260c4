/*
 * Supplies the Parameters passed to viewProvider.get for one edge view. These are the edge from
 * the EdgeState, the gravity attach chose as edgePosition, and the manager's effect, read when j_
 * runs and null if the show-effect preference was off.
 */
package com.rallazo.vivid.gestures;

import c.e.b.l;

import com.rallazo.injection.Parameters;
import com.rallazo.injection.ParametersFactory;
import com.rallazo.vivid.data.gestures.EdgeState;

final class ViewCreator extends l implements c.e.a.a_2 {
   final EdgeState edgeState;
   final GesturesManager manager;
   final int edgePosition;

   ViewCreator(EdgeState edgeState, GesturesManager manager, int edgePosition) {
      super(0);
      this.edgeState = edgeState;
      this.manager = manager;
      this.edgePosition = edgePosition;
   }

   public final Parameters createParameters() {
      return ParametersFactory.parametersOf(this.edgeState.getEdge(), Integer.valueOf(edgePosition), GesturesManager.getEffect(manager));
   }

   @Override
   public Object j_() {
      return this.createParameters();
   }
}
