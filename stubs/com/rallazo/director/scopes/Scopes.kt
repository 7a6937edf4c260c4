// Stand-in for the maker's library com.rallazo.director, written from this app's calls only.
package com.rallazo.director.scopes

import com.rallazo.director.Controller
import com.rallazo.scopes.Scope

/** Closed when the controller is destroyed. */
val Controller.destroy: Scope get() = destroyScope

/** Cleared each time the controller detaches; registrations made in onAttach last until onDetach. */
val Controller.detach: Scope get() = detachScope
