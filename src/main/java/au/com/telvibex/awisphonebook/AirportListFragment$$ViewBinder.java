/*
 * Binds the airport list fragment's list and search box to views looked up by id in the given
 * source, and clears both fields on unbind so the fragment keeps no view references after its view
 * is gone.
 */
package au.com.telvibex.awisphonebook;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

public class AirportListFragment$$ViewBinder<T extends au.com.telvibex.awisphonebook.AirportListFragment> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at bind time if the layout lacks the id, so a missing view surfaces
    // at once rather than later.
    view = finder.findRequiredView(source, R.id.list, "field 'mList'");
    target.mList = finder.castView(view, R.id.list, "field 'mList'");
    view = finder.findRequiredView(source, R.id.edit_search, "field 'txtSearch'");
    target.txtSearch = finder.castView(view, R.id.edit_search, "field 'txtSearch'");

  }

  @Override public void unbind(T target) {
    target.mList = null;
    target.txtSearch = null;
  }
}
