/*
 * A callback that writes an incoming String into one TransactionStatusFragment text view chosen by
 * index. Index 0 sets tvHome, 1 and 3 set tvMessage, and 2 or any other value sets
 * tvTransactionLabel.
 */
package app.homescreen

class TransactionTextSetter(val fragment: TransactionStatusFragment, val index: Int) :
    Function1<Any?, Any> {
    override fun invoke(p1: Any?): Any {
        // The cast runs before the switch, so a payload that is not a String throws for every
        // index.
        val textValueString = p1 as String
        when (index) {
            0 -> {
                fragment.binding.tvHome.text = textValueString
                return Unit
            }

            1 -> {
                fragment.binding.tvMessage.text = textValueString
                return Unit
            }

            2 -> {
                fragment.binding.tvTransactionLabel.text = textValueString
                return Unit
            }

            3 -> {
                fragment.binding.tvMessage.text = textValueString
                return Unit
            }

            else -> {
                fragment.binding.tvTransactionLabel.text = textValueString
                return Unit
            }
        }
    }
}
