// Plain stand-in for MultipleModel's PagerModelManager (served by no registry): the pager's fragments and their titles.
package github.chenupt.multiplemodel.viewpager;

import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class PagerModelManager {

    final List<Fragment> fragments = new ArrayList<Fragment>();
    final List<String> titles = new ArrayList<String>();

    /** Adds the pages in order, each with the title at the same position. */
    public void addCommonFragment(List<Fragment> fragments, List<String> titles) {
        this.fragments.addAll(fragments);
        this.titles.addAll(titles);
    }
}
