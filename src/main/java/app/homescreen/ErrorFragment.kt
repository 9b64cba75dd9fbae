package app.homescreen

import androidx.fragment.app.Fragment
import app.jaldetia.android.R

/** Shown when the app's data can be had neither from the server nor from storage. */
class ErrorFragment : Fragment(R.layout.fragment_error)
