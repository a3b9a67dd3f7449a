package com.lanrinex.whiteboard.widget.dialog

import androidx.fragment.app.DialogFragment

/** Colour dialog; the screens only create it and never show it, so it has no content. */
class ColorDialogFragment : DialogFragment()
