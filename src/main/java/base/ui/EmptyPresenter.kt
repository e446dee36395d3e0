/*
 * Presenter for the empty contract's View; it adds no members to BasePresenter.
 */
package base.ui

class EmptyPresenter : BasePresenter<EmptyContract.View>(), EmptyContract.Presenter
