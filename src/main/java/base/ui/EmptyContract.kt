/*
 * Declares an empty contract whose View extends BaseView and whose Presenter has no members.
 */
package base.ui

interface EmptyContract {

    interface View : BaseView
    interface Presenter
}
