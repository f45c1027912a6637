package com.bumptech.glide.manager;

import android.app.Fragment;

/** Stand-in for the image loader Glide (its AAR is not usable here): the fragment that ties an activity's requests to its life; only its type is used. */
public class RequestManagerFragment extends Fragment {
}
