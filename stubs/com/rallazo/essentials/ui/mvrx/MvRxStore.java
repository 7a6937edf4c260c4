// Stand-in for the maker's essentials library, written from this app's calls (not from its source).
package com.rallazo.essentials.ui.mvrx;

import com.airbnb.mvrx.Async;
import com.airbnb.mvrx.BaseMvRxViewModel;
import com.airbnb.mvrx.MvRxState;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * The MvRx state store of a {@link MvRxViewModel}: MvRx wants {@link MvRxState} states, so the
 * view model's state is boxed. (Written in Java: the Kotlin 2.2.10 compiler crashes on a Kotlin
 * subclass of this MvRx 1.x class, whose members carry @RestrictTo(LIBRARY) annotations it cannot
 * read back: "Cannot evaluate IR expression in annotation".)
 */
final class MvRxStore<S> extends BaseMvRxViewModel<MvRxStore.Box<S>> {

  static final class Box<S> implements MvRxState {
    final S value;

    Box(S value) {
      this.value = value;
    }

    @Override public boolean equals(Object other) {
      return other instanceof Box && java.util.Objects.equals(((Box<?>) other).value, value);
    }

    @Override public int hashCode() {
      return java.util.Objects.hashCode(value);
    }
  }

  MvRxStore(S initialState) {
    super(new Box<>(initialState), false, new com.airbnb.mvrx.RealMvRxStateStore<>(new Box<>(initialState)));
  }

  /** Subscribes to [observable] and reduces the state with Loading, then Success or Fail. */
  <T> Disposable executeObservable(Observable<T> observable, Function2<S, Async<? extends T>, S> reducer) {
    return execute(observable, (Box<S> box, Async<? extends T> async) -> new Box<>(reducer.invoke(box.value, async)));
  }

  /** Runs block with the state once the pending updates are applied. */
  void readState(Function1<S, Unit> block) {
    withState(box -> block.invoke(box.value));
  }

  /** Calls block on the main thread with the current state and each later one. */
  Disposable observe(Function1<S, Unit> block) {
    return subscribe(box -> block.invoke(box.value));
  }

  void clear() {
    onCleared();
  }
}
