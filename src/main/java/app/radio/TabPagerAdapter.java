package app.radio;

import androidx.fragment.app.Fragment;

import b.n.a.j_2;
import b.n.a.q;

import java.util.ArrayList;
import java.util.List;

/**
 * The page count follows fragments alone. titles is kept alongside it but never read here.
 */
public class TabPagerAdapter extends q {

	public final List<Fragment> fragments = new ArrayList<>();
	public final List<String> titles = new ArrayList<>();

	public TabPagerAdapter(j_2 fm) {
		super(fm, 1);
	}

	@Override
	public int c() {
		return fragments.size();
	}
}
