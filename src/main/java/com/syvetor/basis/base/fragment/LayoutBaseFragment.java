package com.syvetor.basis.base.fragment;

import androidx.fragment.app.Fragment;

/**
 * Base of the pages (fragments) that the business service hands to the main screen.
 */
public abstract class LayoutBaseFragment extends Fragment {
}
