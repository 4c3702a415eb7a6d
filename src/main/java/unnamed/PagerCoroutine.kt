/*
 * Chooses by mode which call to make on pager; any mode other than 0, 1 or 2 goes to pager.u.
 */
package unnamed

class PagerCoroutine(
    private val pager: Pager,
    private val mode: Int
) {
    suspend fun run() {
        when (mode) {
            // Unlike modes 1 and 2, this step has no bounds check.
            0 -> pager.g(pager.l() + 1)

            1 -> if (pager.l() - 1 >= 0) {
                pager.g(pager.l() - 1)
            }

            2 -> if (pager.l() + 1 < pager.o()) {
                pager.g(pager.l() + 1)
            }

            else -> pager.u(
                InputSource.Default,
                PageLoader(2, null, 3)
            )
        }
    }
}
