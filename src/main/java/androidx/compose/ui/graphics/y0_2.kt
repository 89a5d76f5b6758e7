package androidx.compose.ui.graphics

/**
 * A compose [Canvas] under its short name. [f] clips to a path with the int code of a [ClipOp]:
 * 0 keeps what lies outside the path, 1 what lies inside.
 */
interface y0_2 : Canvas {
    fun f(path: Path, clipOp: Int) =
        clipPath(path, if (clipOp == 0) ClipOp.Difference else ClipOp.Intersect)
}
