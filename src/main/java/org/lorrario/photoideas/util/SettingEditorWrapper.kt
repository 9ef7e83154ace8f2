/*
 * Stages app settings into a SharedPreferences editor and pushes each change into an RxJava
 * BehaviorSubject, so observers see a new value as soon as it is staged rather than when it is
 * saved. Every setting follows one pattern. A put method stages the value, or on null removes the
 * key and emits a fallback. A remove method removes the key and applies at once. Rx variants run
 * the same work inside a deferred Completable on the io scheduler, and an observe method exposes
 * the subject as a Flowable. The subjects are lateinit shared state and must be assigned before
 * any method, clear() included, touches them.
 */
package org.lorrario.photoideas.util

import android.content.SharedPreferences
import co.windly.ktxprefs.runtime.EditorWrapper
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

/**
 * Hands the editor to EditorWrapper; the putInt, putString, putLong, putBoolean, remove and apply
 * calls below resolve to those inherited methods, and this class adds only the subject
 * notifications around them.
 */
class SettingEditorWrapper(wrapped: SharedPreferences.Editor) : EditorWrapper(wrapped) {
    /**
     * One subject per setting key, holding the last value staged or removed for that key. Each is
     * lateinit, so touching one before it is assigned throws UninitializedPropertyAccessException.
     * Being internal, they can be assigned only from inside this module.
     */
    internal lateinit var trialPeriodSubject: BehaviorSubject<Int>
    internal lateinit var subsPeriodSubject: BehaviorSubject<Int>
    internal lateinit var priceSubject: BehaviorSubject<String>
    internal lateinit var subscriptionsSubject: BehaviorSubject<String>
    internal lateinit var tokenSubject: BehaviorSubject<String>
    internal lateinit var infoSubject: BehaviorSubject<String>
    internal lateinit var boardSubject: BehaviorSubject<Int>
    internal lateinit var specialShowSubject: BehaviorSubject<Long>
    internal lateinit var specialFirstShowSubject: BehaviorSubject<Long>
    internal lateinit var hintImageSubject: BehaviorSubject<Int>
    internal lateinit var hintCategorySubject: BehaviorSubject<Boolean>
    internal lateinit var trialExistSubject: BehaviorSubject<Boolean>
    internal lateinit var deviceSubject: BehaviorSubject<String>
    internal lateinit var colorBorderSubject: BehaviorSubject<Boolean>
    internal lateinit var cameraSubject: BehaviorSubject<Boolean>
    internal lateinit var soundSubject: BehaviorSubject<Boolean>
    internal lateinit var flashSubject: BehaviorSubject<Boolean>
    internal lateinit var timerModeSubject: BehaviorSubject<Int>
    internal lateinit var appVersionSubject: BehaviorSubject<Int>
    internal lateinit var canShowRateSubject: BehaviorSubject<Boolean>
    internal lateinit var rateViewShowLastSubject: BehaviorSubject<Long>
    internal lateinit var rateViewShowCountSubject: BehaviorSubject<Int>
    internal lateinit var appShowCountSubject: BehaviorSubject<Int>
    internal lateinit var makeBookmarksSubject: BehaviorSubject<Int>
    internal lateinit var makePhotosSubject: BehaviorSubject<Int>
    internal lateinit var makeShowsPhotosSubject: BehaviorSubject<Int>
    internal lateinit var imageContoursSubject: BehaviorSubject<String>
    internal lateinit var trialEnabledSubject: BehaviorSubject<Boolean>
    internal lateinit var canShowGalleryContourSubject: BehaviorSubject<Boolean>
    internal lateinit var relocateCompleteSubject: BehaviorSubject<Boolean>
    internal lateinit var relocateProcessSubject: BehaviorSubject<Boolean>

    /**
     * Stages removal of every key and resets each subject to the same fallback its remove method
     * uses, so a subscriber sees, for example, 7 for the trial period and true for sound. The
     * values are emitted before the caller commits. The editor returned is whatever super.clear()
     * gives back, not necessarily this wrapper, so chained calls may bypass the subject updates.
     */
    override fun clear(): SharedPreferences.Editor {
        // The clear is staged first, so when subscribers react to the reset values, the matching
        // removal is already pending on the editor.
        val editor = super.clear()

        trialPeriodSubject.onNext(7)
        subsPeriodSubject.onNext(30)
        // A dollar sign followed by a digit is not a Kotlin string template, so this emits the
        // literal text $4.59.
        priceSubject.onNext("$4.59")
        subscriptionsSubject.onNext("")
        tokenSubject.onNext("")
        infoSubject.onNext("")
        boardSubject.onNext(0)
        specialShowSubject.onNext(0L)
        specialFirstShowSubject.onNext(0L)
        hintImageSubject.onNext(0)
        hintCategorySubject.onNext(false)
        trialExistSubject.onNext(false)
        deviceSubject.onNext("")
        colorBorderSubject.onNext(true)
        cameraSubject.onNext(false)
        soundSubject.onNext(true)
        flashSubject.onNext(false)
        timerModeSubject.onNext(0)
        appVersionSubject.onNext(0)
        canShowRateSubject.onNext(true)
        rateViewShowLastSubject.onNext(0L)
        rateViewShowCountSubject.onNext(0)
        appShowCountSubject.onNext(0)
        makeBookmarksSubject.onNext(0)
        makePhotosSubject.onNext(0)
        makeShowsPhotosSubject.onNext(0)
        imageContoursSubject.onNext("")
        trialEnabledSubject.onNext(true)
        canShowGalleryContourSubject.onNext(false)
        relocateCompleteSubject.onNext(false)
        relocateProcessSubject.onNext(false)

        return editor
    }

    /**
     * Количество дней триальной подписки
     */
    fun putTrialPeriod(trialPeriod: Int?): SettingEditorWrapper =
        (if (trialPeriod == null) {
            // A null argument counts as removal: the key is staged for deletion and the subject
            // falls back to 7, the same value clear() and removeTrialPeriod() emit. Unlike
            // removeTrialPeriod(), nothing is applied here, so the caller must still call apply()
            // or commit().
            remove(SettingConstants.KEY_TRIAL_PERIOD).also {
                trialPeriodSubject.onNext(7)
            }
        } else {
            // The subject is notified inside also, right after the value is staged and before it
            // is persisted. A subscriber can see 14 while storage still holds the old value until
            // apply() runs. The let { this } around the if discards the editor that putInt or
            // remove returns and yields this wrapper, so calls can chain.
            putInt(SettingConstants.KEY_TRIAL_PERIOD, trialPeriod).also {
                trialPeriodSubject.onNext(trialPeriod)
            }
        }).let { this }

    /**
     * Nothing runs until the Completable is subscribed. The put and apply() then execute on an io
     * thread, which is also the thread that emits to trialPeriodSubject and therefore the thread
     * observers receive on unless they add observeOn. apply() also commits any other changes
     * already staged on this editor.
     */
    fun putRxTrialPeriod(trialPeriod: Int?): Completable = Completable
        .fromAction { putTrialPeriod(trialPeriod).apply() }
        .subscribeOn(Schedulers.io())

    /**
     * Plain alias of putTrialPeriod. The set and setRx methods of every setting below likewise
     * forward to their put counterparts unchanged.
     */
    fun setTrialPeriod(trialPeriod: Int?): SettingEditorWrapper = putTrialPeriod(trialPeriod)

    fun setRxTrialPeriod(trialPeriod: Int?): Completable = putRxTrialPeriod(trialPeriod)

    /**
     * Unlike the put methods, removal is applied immediately, which also persists anything else
     * staged on this editor. The subject then emits 7, so after putTrialPeriod(14) and this call
     * an observer sees 14 and then 7.
     */
    fun removeTrialPeriod(): SettingEditorWrapper {
        remove(SettingConstants.KEY_TRIAL_PERIOD).apply()
        trialPeriodSubject.onNext(7)
        return this
    }

    /**
     * Because removeTrialPeriod() applies before it returns, the removal is already queued for
     * storage on the io thread by the time the subject's 7 reaches subscribers.
     */
    fun removeRxTrialPeriod(): Completable = Completable
        .fromAction { removeTrialPeriod().apply() }
        .subscribeOn(Schedulers.io())

    /**
     * LATEST keeps only the newest pending value when a subscriber falls behind, and
     * distinctUntilChanged drops repeats: putTrialPeriod(7) followed by removeTrialPeriod() yields
     * a single 7, not two. The BehaviorSubject replays its current value, if it has one, to each
     * new subscriber.
     */
    fun observeRxTrialPeriod(): Flowable<Int> = trialPeriodSubject
        .toFlowable(BackpressureStrategy.LATEST)
        .distinctUntilChanged()

    /**
     * Период в днях
     */
    fun putSubsPeriod(subsPeriod: Int?): SettingEditorWrapper =
        (if (subsPeriod == null) {
            // Null removes the key and falls back to 30, matching clear() and removeSubsPeriod().
            remove(SettingConstants.KEY_SUBS_PERIOD).also {
                subsPeriodSubject.onNext(30)
            }
        } else {
            // The staged value is emitted at once. putSubsPeriod(365) shows 365 to observers even
            // if apply() is never called, while the store keeps its previous value.
            putInt(SettingConstants.KEY_SUBS_PERIOD, subsPeriod).also {
                subsPeriodSubject.onNext(subsPeriod)
            }
        }).let { this }

    /**
     * Completable.fromAction reruns its action for each subscriber, so subscribing twice performs
     * the write and the emission twice.
     */
    fun putRxSubsPeriod(subsPeriod: Int?): Completable = Completable
        .fromAction { putSubsPeriod(subsPeriod).apply() }
        .subscribeOn(Schedulers.io())

    fun setSubsPeriod(subsPeriod: Int?): SettingEditorWrapper = putSubsPeriod(subsPeriod)

    fun setRxSubsPeriod(subsPeriod: Int?): Completable = putRxSubsPeriod(subsPeriod)

    /**
     * 30 is emitted only after apply() has been called, so observers never see the fallback before
     * the removal is handed off for saving.
     */
    fun removeSubsPeriod(): SettingEditorWrapper {
        remove(SettingConstants.KEY_SUBS_PERIOD).apply()
        subsPeriodSubject.onNext(30)
        return this
    }

    fun removeRxSubsPeriod(): Completable = Completable
        .fromAction { removeSubsPeriod().apply() }
        .subscribeOn(Schedulers.io())

    /**
     * A subscriber that arrives after removeSubsPeriod() immediately receives 30 from the
     * subject's stored value, with no further write needed.
     */
    fun observeRxSubsPeriod(): Flowable<Int> = subsPeriodSubject
        .toFlowable(BackpressureStrategy.LATEST)
        .distinctUntilChanged()

    /**
     * Стоимость
     */
    fun putPrice(price: String?): SettingEditorWrapper =
        (if (price == null) {
            // Null falls back to the literal $4.59 rather than an empty string, so observers get
            // that text instead of nothing.
            remove(SettingConstants.KEY_PRICE).also {
                priceSubject.onNext("$4.59")
            }
        } else {
            // Any string is accepted and forwarded unchanged, with no format check: an empty
            // string is both stored and emitted.
            putString(SettingConstants.KEY_PRICE, price).also {
                priceSubject.onNext(price)
            }
        }).let { this }

    /**
     * An exception thrown by putPrice or apply() reaches the subscriber as the Completable's
     * onError rather than propagating to the caller.
     */
    fun putRxPrice(price: String?): Completable = Completable
        .fromAction { putPrice(price).apply() }
        .subscribeOn(Schedulers.io())

    fun setPrice(price: String?): SettingEditorWrapper = putPrice(price)

    fun setRxPrice(price: String?): Completable = putRxPrice(price)

    /**
     * This $4.59 must stay equal to the one in putPrice and clear(); otherwise observers would see
     * different defaults depending on how the key was dropped.
     */
    fun removePrice(): SettingEditorWrapper {
        remove(SettingConstants.KEY_PRICE).apply()
        priceSubject.onNext("$4.59")
        return this
    }

    fun removeRxPrice(): Completable = Completable
        .fromAction { removePrice().apply() }
        .subscribeOn(Schedulers.io())

    /**
     * distinctUntilChanged compares with equals, so putting the same price text twice in a row
     * emits it once.
     */
    fun observeRxPrice(): Flowable<String> = priceSubject
        .toFlowable(BackpressureStrategy.LATEST)
        .distinctUntilChanged()

    /**
     * Подписки
     */
    fun putSubscriptions(subscriptions: String?): SettingEditorWrapper =
        (if (subscriptions == null) {
            // The null fallback is the empty string, as clear() uses for every String setting
            // except the price.
            remove(SettingConstants.KEY_SUBSCRIPTIONS).also {
                subscriptionsSubject.onNext("")
            }
        } else {
            // This class stores and emits the text without inspecting its contents.
            putString(SettingConstants.KEY_SUBSCRIPTIONS, subscriptions).also {
                subscriptionsSubject.onNext(subscriptions)
            }
        }).let { this }

    /**
     * The write happens only on subscription. Discarding the returned Completable leaves both the
     * store and the subject untouched.
     */
    fun putRxSubscriptions(subscriptions: String?): Completable = Completable
        .fromAction { putSubscriptions(subscriptions).apply() }
        .subscribeOn(Schedulers.io())

    fun setSubscriptions(subscriptions: String?): SettingEditorWrapper =
        putSubscriptions(subscriptions)

    fun setRxSubscriptions(subscriptions: String?): Completable =
        putRxSubscriptions(subscriptions)

    /**
     * After removal the subject holds an empty string, which observers cannot tell apart from a
     * stored empty string.
     */
    fun removeSubscriptions(): SettingEditorWrapper {
        remove(SettingConstants.KEY_SUBSCRIPTIONS).apply()
        subscriptionsSubject.onNext("")
        return this
    }

    fun removeRxSubscriptions(): Completable = Completable
        .fromAction { removeSubscriptions().apply() }
        .subscribeOn(Schedulers.io())

    /**
     * With LATEST, a slow subscriber facing a burst such as "a", "b", "c" can skip the middle
     * value and receive only "a" and "c".
     */
    fun observeRxSubscriptions(): Flowable<String> = subscriptionsSubject
        .toFlowable(BackpressureStrategy.LATEST)
        .distinctUntilChanged()

    /**
     * Токен
     */
    fun putToken(token: String?): SettingEditorWrapper =
        (if (token == null) {
            // RxJava subjects reject null values, so a null token is turned into removal plus an
            // empty-string emission; observers never receive null.
            remove(SettingConstants.KEY_TOKEN).also {
                tokenSubject.onNext("")
            }
        } else {
            // Staged only. Until apply() or commit() runs, the token is visible to observers but
            // not yet stored.
            putString(SettingConstants.KEY_TOKEN, token).also {
                tokenSubject.onNext(token)
            }
        }).let { this }

    fun putRxToken(token: String?): Completable = Completable
        .fromAction { putToken(token).apply() }
        .subscribeOn(Schedulers.io())

    fun setToken(token: String?): SettingEditorWrapper = putToken(token)

    fun setRxToken(token: String?): Completable = putRxToken(token)

    /**
     * Because of the immediate apply, the token key is gone from storage even if the caller never
     * applies again.
     */
    fun removeToken(): SettingEditorWrapper {
        remove(SettingConstants.KEY_TOKEN).apply()
        tokenSubject.onNext("")
        return this
    }

    fun removeRxToken(): Completable = Completable
        .fromAction { removeToken().apply() }
        .subscribeOn(Schedulers.io())

    fun observeRxToken(): Flowable<String> = tokenSubject
        .toFlowable(BackpressureStrategy.LATEST)
        .distinctUntilChanged()

    /**
     * Информация о подписках и оплатах
     */
    fun putInfo(info: String?): SettingEditorWrapper =
        (if (info == null) {
            // Null maps to an empty string, the same value removeInfo() and clear() emit.
            remove(SettingConstants.KEY_INFO).also {
                infoSubject.onNext("")
            }
        } else {
            // Subscribers run synchronously inside onNext, so a slow observer delays the return of
            // putInfo to its caller.
            putString(SettingConstants.KEY_INFO, info).also {
                infoSubject.onNext(info)
            }
        }).let { this }

    /**
     * putInfo and apply() run together on the io thread once subscribed; if putInfo throws,
     * apply() is skipped and the Completable signals onError.
     */
    fun putRxInfo(info: String?): Completable = Completable
        .fromAction { putInfo(info).apply() }
        .subscribeOn(Schedulers.io())

    fun setInfo(info: String?): SettingEditorWrapper = putInfo(info)

    fun setRxInfo(info: String?): Completable = putRxInfo(info)

    /**
     * The subject is reset only after apply(), so the stored and the observed states agree as soon
     * as this returns.
     */
    fun removeInfo(): SettingEditorWrapper {
        remove(SettingConstants.KEY_INFO).apply()
        infoSubject.onNext("")
        return this
    }

    fun removeRxInfo(): Completable = Completable
        .fromAction { removeInfo().apply() }
        .subscribeOn(Schedulers.io())

    fun observeRxInfo(): Flowable<String> = infoSubject
        .toFlowable(BackpressureStrategy.LATEST)
        .distinctUntilChanged()

    /**
     * Номер доски
     */
    fun putBoard(board: Int?): SettingEditorWrapper =
        (if (board == null) {
            // Null removes the board key and emits 0, the same fallback clear() uses.
            remove(SettingConstants.KEY_BOARD).also {
                boardSubject.onNext(0)
            }
        } else {
            // Any Int is accepted, negatives included; no range is enforced here.
            putInt(SettingConstants.KEY_BOARD, board).also {
                boardSubject.onNext(board)
            }
        }).let { this }

    fun putRxBoard(board: Int?): Completable = Completable
        .fromAction { putBoard(board).apply() }
        .subscribeOn(Schedulers.io())

    fun setBoard(board: Int?): SettingEditorWrapper = putBoard(board)

    fun setRxBoard(board: Int?): Completable = putRxBoard(board)

    /**
     * After removal, observers see 0 whether the key was never set or was just removed.
     */
    fun removeBoard(): SettingEditorWrapper {
        remove(SettingConstants.KEY_BOARD).apply()
        boardSubject.onNext(0)
        return this
    }

    fun removeRxBoard(): Completable = Completable
        .fromAction { removeBoard().apply() }
        .subscribeOn(Schedulers.io())

    /**
     * Repeated writes of the same board number, such as 2 then 2, produce one emission.
     */
    fun observeRxBoard(): Flowable<Int> = boardSubject
        .toFlowable(BackpressureStrategy.LATEST)
        .distinctUntilChanged()

    /**
     * Время последнего спец показа
     */
    fun putSpecialShow(specialShow: Long?): SettingEditorWrapper =
        (if (specialShow == null) {
            // Null clears the stored time and emits 0L; clear() uses the same fallback.
            remove(SettingConstants.KEY_SPECIAL_SHOW).also {
                specialShowSubject.onNext(0L)
            }
        } else {
            // putLong keeps the full 64-bit value, so millisecond timestamps fit without
            // truncation.
            putLong(SettingConstants.KEY_SPECIAL_SHOW, specialShow).also {
                specialShowSubject.onNext(specialShow)
            }
        }).let { this }

    fun putRxSpecialShow(specialShow: Long?): Completable = Completable
        .fromAction { putSpecialShow(specialShow).apply() }
        .subscribeOn(Schedulers.io())

    fun setSpecialShow(specialShow: Long?): SettingEditorWrapper = putSpecialShow(specialShow)

    fun setRxSpecialShow(specialShow: Long?): Completable = putRxSpecialShow(specialShow)

    /**
     * removeSpecialShow() applies at once, which also commits any other setting staged earlier on
     * this editor.
     */
    fun removeSpecialShow(): SettingEditorWrapper {
        remove(SettingConstants.KEY_SPECIAL_SHOW).apply()
        specialShowSubject.onNext(0L)
        return this
    }

    fun removeRxSpecialShow(): Completable = Completable
        .fromAction { removeSpecialShow().apply() }
        .subscribeOn(Schedulers.io())

    /**
     * Values are compared as boxed Long with equals, so writing an identical time twice emits
     * once.
     */
    fun observeRxSpecialShow(): Flowable<Long> = specialShowSubject
        .toFlowable(BackpressureStrategy.LATEST)
        .distinctUntilChanged()

    /**
     * Первое время спец показа
     */
    fun putSpecialFirstShow(specialFirstShow: Long?): SettingEditorWrapper =
        (if (specialFirstShow == null) {
            // Null clears the first-show time and emits 0L, the same fallback clear() emits.
            remove(SettingConstants.KEY_SPECIAL_FIRST_SHOW).also {
                specialFirstShowSubject.onNext(0L)
            }
        } else {
            // The stored time is overwritten on every call; nothing here keeps an earlier first
            // value.
            putLong(SettingConstants.KEY_SPECIAL_FIRST_SHOW, specialFirstShow).also {
                specialFirstShowSubject.onNext(specialFirstShow)
            }
        }).let { this }

    fun putRxSpecialFirstShow(specialFirstShow: Long?): Completable = Completable
        .fromAction { putSpecialFirstShow(specialFirstShow).apply() }
        .subscribeOn(Schedulers.io())

    fun setSpecialFirstShow(specialFirstShow: Long?): SettingEditorWrapper =
        putSpecialFirstShow(specialFirstShow)

    fun setRxSpecialFirstShow(specialFirstShow: Long?): Completable =
        putRxSpecialFirstShow(specialFirstShow)

    /**
     * Resets the observed first-show time to 0L after the removal is applied.
     */
    fun removeSpecialFirstShow(): SettingEditorWrapper {
        remove(SettingConstants.KEY_SPECIAL_FIRST_SHOW).apply()
        specialFirstShowSubject.onNext(0L)
        return this
    }

    fun removeRxSpecialFirstShow(): Completable = Completable
        .fromAction { removeSpecialFirstShow().apply() }
        .subscribeOn(Schedulers.io())

    /**
     * Subscribers created before any write or assignment of a value receive nothing until the
     * first emission.
     */
    fun observeRxSpecialFirstShow(): Flowable<Long> = specialFirstShowSubject
        .toFlowable(BackpressureStrategy.LATEST)
        .distinctUntilChanged()

    /**
     * Картинка подсказки, 0 по умолчанию
     */
    fun putHintImage(hintImage: Int?): SettingEditorWrapper =
        (if (hintImage == null) {
            // Null removes the key and emits 0, the default the doc comment names.
            remove(SettingConstants.KEY_HINT_IMAGE).also {
                hintImageSubject.onNext(0)
            }
        } else {
            // Staged and emitted immediately; only a later apply() or commit() saves it.
            putInt(SettingConstants.KEY_HINT_IMAGE, hintImage).also {
                hintImageSubject.onNext(hintImage)
            }
        }).let { this }

    fun putRxHintImage(hintImage: Int?): Completable = Completable
        .fromAction { putHintImage(hintImage).apply() }
        .subscribeOn(Schedulers.io())

    fun setHintImage(hintImage: Int?): SettingEditorWrapper = putHintImage(hintImage)

    fun setRxHintImage(hintImage: Int?): Completable = putRxHintImage(hintImage)

    /**
     * Applies now, then emits 0.
     */
    fun removeHintImage(): SettingEditorWrapper {
        remove(SettingConstants.KEY_HINT_IMAGE).apply()
        hintImageSubject.onNext(0)
        return this
    }

    fun removeRxHintImage(): Completable = Completable
        .fromAction { removeHintImage().apply() }
        .subscribeOn(Schedulers.io())

    /**
     * Distinct filtering means two removals in a row emit 0 only once.
     */
    fun observeRxHintImage(): Flowable<Int> = hintImageSubject
        .toFlowable(BackpressureStrategy.LATEST)
        .distinctUntilChanged()

    /**
     * Отображение текущей категории
     */
    fun putHintCategory(hintCategory: Boolean?): SettingEditorWrapper =
        (if (hintCategory == null) {
            // Null is the third state of the Boolean? argument: it removes the key, and observers
            // see false.
            remove(SettingConstants.KEY_HINT_CATEGORY).also {
                hintCategorySubject.onNext(false)
            }
        } else {
            // putBoolean stores the flag as given; the subject then emits it synchronously on the
            // calling thread.
            putBoolean(SettingConstants.KEY_HINT_CATEGORY, hintCategory).also {
                hintCategorySubject.onNext(hintCategory)
            }
        }).let { this }

    fun putRxHintCategory(hintCategory: Boolean?): Completable = Completable
        .fromAction { putHintCategory(hintCategory).apply() }
        .subscribeOn(Schedulers.io())

    fun setHintCategory(hintCategory: Boolean?): SettingEditorWrapper =
        putHintCategory(hintCategory)

    fun setRxHintCategory(hintCategory: Boolean?): Completable =
        putRxHintCategory(hintCategory)

    /**
     * After removal, false is emitted, which observers cannot tell apart from an explicitly stored
     * false.
     */
    fun removeHintCategory(): SettingEditorWrapper {
        remove(SettingConstants.KEY_HINT_CATEGORY).apply()
        hintCategorySubject.onNext(false)
        return this
    }

    fun removeRxHintCategory(): Completable = Completable
        .fromAction { removeHintCategory().apply() }
        .subscribeOn(Schedulers.io())

    /**
     * Boolean values toggle at most between two states, so distinctUntilChanged emits only real
     * flips, for example false, true, false.
     */
    fun observeRxHintCategory(): Flowable<Boolean> = hintCategorySubject
        .toFlowable(BackpressureStrategy.LATEST)
        .distinctUntilChanged()

    /**
     * Существует триальная подписка или нет
     */
    fun putTrialExist(trialExist: Boolean?): SettingEditorWrapper =
        (if (trialExist == null) {
            // Null removes the flag and falls back to false, matching clear().
            remove(SettingConstants.KEY_TRIAL_EXIST).also {
                trialExistSubject.onNext(false)
            }
        } else {
            // Emitted before persistence, so an app restart before apply() loses the value
            // observers already saw.
            putBoolean(SettingConstants.KEY_TRIAL_EXIST, trialExist).also {
                trialExistSubject.onNext(trialExist)
            }
        }).let { this }

    /**
     * Runs on the io scheduler, so trialExistSubject emits on that thread when this is used.
     */
    fun putRxTrialExist(trialExist: Boolean?): Completable = Completable
        .fromAction { putTrialExist(trialExist).apply() }
        .subscribeOn(Schedulers.io())

    fun setTrialExist(trialExist: Boolean?): SettingEditorWrapper = putTrialExist(trialExist)

    fun setRxTrialExist(trialExist: Boolean?): Completable = putRxTrialExist(trialExist)

    /**
     * Applies immediately and resets observers to false.
     */
    fun removeTrialExist(): SettingEditorWrapper {
        remove(SettingConstants.KEY_TRIAL_EXIST).apply()
        trialExistSubject.onNext(false)
        return this
    }

    fun removeRxTrialExist(): Completable = Completable
        .fromAction { removeTrialExist().apply() }
        .subscribeOn(Schedulers.io())

    fun observeRxTrialExist(): Flowable<Boolean> = trialExistSubject
        .toFlowable(BackpressureStrategy.LATEST)
        .distinctUntilChanged()

    /**
     * Модель устройства
     */
    fun putDevice(device: String?): SettingEditorWrapper =
        (if (device == null) {
            // Null removes the device string and emits an empty one.
            remove(SettingConstants.KEY_DEVICE).also {
                deviceSubject.onNext("")
            }
        } else {
            // Stored and emitted verbatim.
            putString(SettingConstants.KEY_DEVICE, device).also {
                deviceSubject.onNext(device)
            }
        }).let { this }

    fun putRxDevice(device: String?): Completable = Completable
        .fromAction { putDevice(device).apply() }
        .subscribeOn(Schedulers.io())

    fun setDevice(device: String?): SettingEditorWrapper = putDevice(device)

    fun setRxDevice(device: String?): Completable = putRxDevice(device)

    /**
     * Emission of the empty string follows the applied removal.
     */
    fun removeDevice(): SettingEditorWrapper {
        remove(SettingConstants.KEY_DEVICE).apply()
        deviceSubject.onNext("")
        return this
    }

    fun removeRxDevice(): Completable = Completable
        .fromAction { removeDevice().apply() }
        .subscribeOn(Schedulers.io())

    fun observeRxDevice(): Flowable<String> = deviceSubject
        .toFlowable(BackpressureStrategy.LATEST)
        .distinctUntilChanged()

    /**
     * Границы редактирования изображения в цвете
     */
    fun putColorBorder(colorBorder: Boolean?): SettingEditorWrapper =
        (if (colorBorder == null) {
            // One of the settings whose fallback is true: putColorBorder(null) emits true, so
            // dropping the key turns the option on for observers.
            remove(SettingConstants.KEY_COLOR_BORDER).also {
                colorBorderSubject.onNext(true)
            }
        } else {
            // An explicit false is stored and emitted as false. Only a missing key leads to true.
            putBoolean(SettingConstants.KEY_COLOR_BORDER, colorBorder).also {
                colorBorderSubject.onNext(colorBorder)
            }
        }).let { this }

    fun putRxColorBorder(colorBorder: Boolean?): Completable = Completable
        .fromAction { putColorBorder(colorBorder).apply() }
        .subscribeOn(Schedulers.io())

    fun setColorBorder(colorBorder: Boolean?): SettingEditorWrapper = putColorBorder(colorBorder)

    fun setRxColorBorder(colorBorder: Boolean?): Completable = putRxColorBorder(colorBorder)

    /**
     * Like clear(), this resets observers to true, not false.
     */
    fun removeColorBorder(): SettingEditorWrapper {
        remove(SettingConstants.KEY_COLOR_BORDER).apply()
        colorBorderSubject.onNext(true)
        return this
    }

    fun removeRxColorBorder(): Completable = Completable
        .fromAction { removeColorBorder().apply() }
        .subscribeOn(Schedulers.io())

    /**
     * After removeColorBorder(), a subscriber sees true immediately from the replayed value.
     */
    fun observeRxColorBorder(): Flowable<Boolean> = colorBorderSubject
        .toFlowable(BackpressureStrategy.LATEST)
        .distinctUntilChanged()

    /**
     * Показ камеры или галереи
     */
    fun putCamera(camera: Boolean?): SettingEditorWrapper =
        (if (camera == null) {
            // Null removes the key and emits false.
            remove(SettingConstants.KEY_CAMERA).also {
                cameraSubject.onNext(false)
            }
        } else {
            // Emitted synchronously; subscribers run before putCamera returns.
            putBoolean(SettingConstants.KEY_CAMERA, camera).also {
                cameraSubject.onNext(camera)
            }
        }).let { this }

    fun putRxCamera(camera: Boolean?): Completable = Completable
        .fromAction { putCamera(camera).apply() }
        .subscribeOn(Schedulers.io())

    fun setCamera(camera: Boolean?): SettingEditorWrapper = putCamera(camera)

    fun setRxCamera(camera: Boolean?): Completable = putRxCamera(camera)

    /**
     * Applies at once; observers then see false.
     */
    fun removeCamera(): SettingEditorWrapper {
        remove(SettingConstants.KEY_CAMERA).apply()
        cameraSubject.onNext(false)
        return this
    }

    fun removeRxCamera(): Completable = Completable
        .fromAction { removeCamera().apply() }
        .subscribeOn(Schedulers.io())

    fun observeRxCamera(): Flowable<Boolean> = cameraSubject
        .toFlowable(BackpressureStrategy.LATEST)
        .distinctUntilChanged()

    /**
     * Воспроизведение звука
     */
    fun putSound(sound: Boolean?): SettingEditorWrapper =
        (if (sound == null) {
            // Fallback is true: removing the key or passing null reports the option as on.
            remove(SettingConstants.KEY_SOUND).also {
                soundSubject.onNext(true)
            }
        } else {
            // Explicit false is kept as false in both storage and subject.
            putBoolean(SettingConstants.KEY_SOUND, sound).also {
                soundSubject.onNext(sound)
            }
        }).let { this }

    fun putRxSound(sound: Boolean?): Completable = Completable
        .fromAction { putSound(sound).apply() }
        .subscribeOn(Schedulers.io())

    fun setSound(sound: Boolean?): SettingEditorWrapper = putSound(sound)

    fun setRxSound(sound: Boolean?): Completable = putRxSound(sound)

    /**
     * Resets observers to true after applying the removal, as clear() does.
     */
    fun removeSound(): SettingEditorWrapper {
        remove(SettingConstants.KEY_SOUND).apply()
        soundSubject.onNext(true)
        return this
    }

    fun removeRxSound(): Completable = Completable
        .fromAction { removeSound().apply() }
        .subscribeOn(Schedulers.io())

    fun observeRxSound(): Flowable<Boolean> = soundSubject
        .toFlowable(BackpressureStrategy.LATEST)
        .distinctUntilChanged()

    /**
     * Подсветка камеры
     */
    fun putFlash(flash: Boolean?): SettingEditorWrapper =
        (if (flash == null) {
            // Null removes the key and falls back to false.
            remove(SettingConstants.KEY_FLASH).also {
                flashSubject.onNext(false)
            }
        } else {
            // The value is staged, not saved, until apply() or commit() runs.
            putBoolean(SettingConstants.KEY_FLASH, flash).also {
                flashSubject.onNext(flash)
            }
        }).let { this }

    fun putRxFlash(flash: Boolean?): Completable = Completable
        .fromAction { putFlash(flash).apply() }
        .subscribeOn(Schedulers.io())

    fun setFlash(flash: Boolean?): SettingEditorWrapper = putFlash(flash)

    fun setRxFlash(flash: Boolean?): Completable = putRxFlash(flash)

    /**
     * Applies immediately and reports false to observers.
     */
    fun removeFlash(): SettingEditorWrapper {
        remove(SettingConstants.KEY_FLASH).apply()
        flashSubject.onNext(false)
        return this
    }

    fun removeRxFlash(): Completable = Completable
        .fromAction { removeFlash().apply() }
        .subscribeOn(Schedulers.io())

    fun observeRxFlash(): Flowable<Boolean> = flashSubject
        .toFlowable(BackpressureStrategy.LATEST)
        .distinctUntilChanged()

    /**
     * Задержка между снимками
     */
    fun putTimerMode(timerMode: Int?): SettingEditorWrapper =
        (if (timerMode == null) {
            // Null removes the key and emits 0, as clear() does.
            remove(SettingConstants.KEY_TIMER_MODE).also {
                timerModeSubject.onNext(0)
            }
        } else {
            // Any Int is stored; this class does not limit the value to a set of modes.
            putInt(SettingConstants.KEY_TIMER_MODE, timerMode).also {
                timerModeSubject.onNext(timerMode)
            }
        }).let { this }

    fun putRxTimerMode(timerMode: Int?): Completable = Completable
        .fromAction { putTimerMode(timerMode).apply() }
        .subscribeOn(Schedulers.io())

    fun setTimerMode(timerMode: Int?): SettingEditorWrapper = putTimerMode(timerMode)

    fun setRxTimerMode(timerMode: Int?): Completable = putRxTimerMode(timerMode)

    /**
     * Resets observers to mode 0 after the removal is applied.
     */
    fun removeTimerMode(): SettingEditorWrapper {
        remove(SettingConstants.KEY_TIMER_MODE).apply()
        timerModeSubject.onNext(0)
        return this
    }

    fun removeRxTimerMode(): Completable = Completable
        .fromAction { removeTimerMode().apply() }
        .subscribeOn(Schedulers.io())

    fun observeRxTimerMode(): Flowable<Int> = timerModeSubject
        .toFlowable(BackpressureStrategy.LATEST)
        .distinctUntilChanged()

    /**
     * Версия приложения
     */
    fun putAppVersion(appVersion: Int?): SettingEditorWrapper =
        (if (appVersion == null) {
            // Null removes the key and emits 0.
            remove(SettingConstants.KEY_APP_VERSION).also {
                appVersionSubject.onNext(0)
            }
        } else {
            // Stored and emitted as given; this class does not compare it with the running build.
            putInt(SettingConstants.KEY_APP_VERSION, appVersion).also {
                appVersionSubject.onNext(appVersion)
            }
        }).let { this }

    fun putRxAppVersion(appVersion: Int?): Completable = Completable
        .fromAction { putAppVersion(appVersion).apply() }
        .subscribeOn(Schedulers.io())

    fun setAppVersion(appVersion: Int?): SettingEditorWrapper = putAppVersion(appVersion)

    fun setRxAppVersion(appVersion: Int?): Completable = putRxAppVersion(appVersion)

    /**
     * Applies now; observers then see 0.
     */
    fun removeAppVersion(): SettingEditorWrapper {
        remove(SettingConstants.KEY_APP_VERSION).apply()
        appVersionSubject.onNext(0)
        return this
    }

    fun removeRxAppVersion(): Completable = Completable
        .fromAction { removeAppVersion().apply() }
        .subscribeOn(Schedulers.io())

    fun observeRxAppVersion(): Flowable<Int> = appVersionSubject
        .toFlowable(BackpressureStrategy.LATEST)
        .distinctUntilChanged()

    /**
     * Возможность показа диалога с оценкой приложения
     */
    fun putCanShowRate(canShowRate: Boolean?): SettingEditorWrapper =
        (if (canShowRate == null) {
            // Fallback is true: after putCanShowRate(null) or removal, observers read true.
            remove(SettingConstants.KEY_CAN_SHOW_RATE).also {
                canShowRateSubject.onNext(true)
            }
        } else {
            // An explicit false stays stored until a true, a null or a removal replaces it.
            putBoolean(SettingConstants.KEY_CAN_SHOW_RATE, canShowRate).also {
                canShowRateSubject.onNext(canShowRate)
            }
        }).let { this }

    fun putRxCanShowRate(canShowRate: Boolean?): Completable = Completable
        .fromAction { putCanShowRate(canShowRate).apply() }
        .subscribeOn(Schedulers.io())

    fun setCanShowRate(canShowRate: Boolean?): SettingEditorWrapper =
        putCanShowRate(canShowRate)

    fun setRxCanShowRate(canShowRate: Boolean?): Completable =
        putRxCanShowRate(canShowRate)

    /**
     * Resets to true, matching clear().
     */
    fun removeCanShowRate(): SettingEditorWrapper {
        remove(SettingConstants.KEY_CAN_SHOW_RATE).apply()
        canShowRateSubject.onNext(true)
        return this
    }

    fun removeRxCanShowRate(): Completable = Completable
        .fromAction { removeCanShowRate().apply() }
        .subscribeOn(Schedulers.io())

    fun observeRxCanShowRate(): Flowable<Boolean> = canShowRateSubject
        .toFlowable(BackpressureStrategy.LATEST)
        .distinctUntilChanged()

    /**
     * Время последнего показа диалога с оценкой приложения
     */
    fun putRateViewShowLast(rateViewShowLast: Long?): SettingEditorWrapper =
        (if (rateViewShowLast == null) {
            // Null removes the stored time and emits 0L.
            remove(SettingConstants.KEY_RATE_VIEW_SHOW_LAST).also {
                rateViewShowLastSubject.onNext(0L)
            }
        } else {
            // The whole Long is stored, so time values fit in full.
            putLong(SettingConstants.KEY_RATE_VIEW_SHOW_LAST, rateViewShowLast).also {
                rateViewShowLastSubject.onNext(rateViewShowLast)
            }
        }).let { this }

    fun putRxRateViewShowLast(rateViewShowLast: Long?): Completable = Completable
        .fromAction { putRateViewShowLast(rateViewShowLast).apply() }
        .subscribeOn(Schedulers.io())

    fun setRateViewShowLast(rateViewShowLast: Long?): SettingEditorWrapper =
        putRateViewShowLast(rateViewShowLast)

    fun setRxRateViewShowLast(rateViewShowLast: Long?): Completable =
        putRxRateViewShowLast(rateViewShowLast)

    /**
     * Applies and emits 0L.
     */
    fun removeRateViewShowLast(): SettingEditorWrapper {
        remove(SettingConstants.KEY_RATE_VIEW_SHOW_LAST).apply()
        rateViewShowLastSubject.onNext(0L)
        return this
    }

    fun removeRxRateViewShowLast(): Completable = Completable
        .fromAction { removeRateViewShowLast().apply() }
        .subscribeOn(Schedulers.io())

    fun observeRxRateViewShowLast(): Flowable<Long> = rateViewShowLastSubject
        .toFlowable(BackpressureStrategy.LATEST)
        .distinctUntilChanged()

    /**
     * Счетчик показа диалога с оценкой приложения
     */
    fun putRateViewShowCount(rateViewShowCount: Int?): SettingEditorWrapper =
        (if (rateViewShowCount == null) {
            // Null removes the count and emits 0.
            remove(SettingConstants.KEY_RATE_VIEW_SHOW_COUNT).also {
                rateViewShowCountSubject.onNext(0)
            }
        } else {
            // This class only stores the given number. To count from 3 to 4, a caller must read 3
            // elsewhere and put 4; two such updates interleaving can lose one increment.
            putInt(SettingConstants.KEY_RATE_VIEW_SHOW_COUNT, rateViewShowCount).also {
                rateViewShowCountSubject.onNext(rateViewShowCount)
            }
        }).let { this }

    fun putRxRateViewShowCount(rateViewShowCount: Int?): Completable = Completable
        .fromAction { putRateViewShowCount(rateViewShowCount).apply() }
        .subscribeOn(Schedulers.io())

    fun setRateViewShowCount(rateViewShowCount: Int?): SettingEditorWrapper =
        putRateViewShowCount(rateViewShowCount)

    fun setRxRateViewShowCount(rateViewShowCount: Int?): Completable =
        putRxRateViewShowCount(rateViewShowCount)

    /**
     * Resets the count to 0 in storage and for observers.
     */
    fun removeRateViewShowCount(): SettingEditorWrapper {
        remove(SettingConstants.KEY_RATE_VIEW_SHOW_COUNT).apply()
        rateViewShowCountSubject.onNext(0)
        return this
    }

    fun removeRxRateViewShowCount(): Completable = Completable
        .fromAction { removeRateViewShowCount().apply() }
        .subscribeOn(Schedulers.io())

    fun observeRxRateViewShowCount(): Flowable<Int> = rateViewShowCountSubject
        .toFlowable(BackpressureStrategy.LATEST)
        .distinctUntilChanged()

    /**
     * Счетчик показа приложения
     */
    fun putAppShowCount(appShowCount: Int?): SettingEditorWrapper =
        (if (appShowCount == null) {
            // Null removes the counter and emits 0, the value clear() uses.
            remove(SettingConstants.KEY_APP_SHOW_COUNT).also {
                appShowCountSubject.onNext(0)
            }
        } else {
            // As with the other counters, incrementing is the caller's read-then-put, not done
            // here.
            putInt(SettingConstants.KEY_APP_SHOW_COUNT, appShowCount).also {
                appShowCountSubject.onNext(appShowCount)
            }
        }).let { this }

    fun putRxAppShowCount(appShowCount: Int?): Completable = Completable
        .fromAction { putAppShowCount(appShowCount).apply() }
        .subscribeOn(Schedulers.io())

    fun setAppShowCount(appShowCount: Int?): SettingEditorWrapper = putAppShowCount(appShowCount)

    fun setRxAppShowCount(appShowCount: Int?): Completable = putRxAppShowCount(appShowCount)

    /**
     * Applies immediately and emits 0.
     */
    fun removeAppShowCount(): SettingEditorWrapper {
        remove(SettingConstants.KEY_APP_SHOW_COUNT).apply()
        appShowCountSubject.onNext(0)
        return this
    }

    fun removeRxAppShowCount(): Completable = Completable
        .fromAction { removeAppShowCount().apply() }
        .subscribeOn(Schedulers.io())

    fun observeRxAppShowCount(): Flowable<Int> = appShowCountSubject
        .toFlowable(BackpressureStrategy.LATEST)
        .distinctUntilChanged()

    /**
     * Счетчик обучения Можно сделать закладки
     */
    fun putMakeBookmarks(makeBookmarks: Int?): SettingEditorWrapper =
        (if (makeBookmarks == null) {
            // Null removes the counter and emits 0.
            remove(SettingConstants.KEY_MAKE_BOOKMARKS).also {
                makeBookmarksSubject.onNext(0)
            }
        } else {
            // Any Int is accepted, including negatives.
            putInt(SettingConstants.KEY_MAKE_BOOKMARKS, makeBookmarks).also {
                makeBookmarksSubject.onNext(makeBookmarks)
            }
        }).let { this }

    fun putRxMakeBookmarks(makeBookmarks: Int?): Completable = Completable
        .fromAction { putMakeBookmarks(makeBookmarks).apply() }
        .subscribeOn(Schedulers.io())

    fun setMakeBookmarks(makeBookmarks: Int?): SettingEditorWrapper =
        putMakeBookmarks(makeBookmarks)

    fun setRxMakeBookmarks(makeBookmarks: Int?): Completable =
        putRxMakeBookmarks(makeBookmarks)

    /**
     * Resets the counter to 0 after applying the removal.
     */
    fun removeMakeBookmarks(): SettingEditorWrapper {
        remove(SettingConstants.KEY_MAKE_BOOKMARKS).apply()
        makeBookmarksSubject.onNext(0)
        return this
    }

    fun removeRxMakeBookmarks(): Completable = Completable
        .fromAction { removeMakeBookmarks().apply() }
        .subscribeOn(Schedulers.io())

    fun observeRxMakeBookmarks(): Flowable<Int> = makeBookmarksSubject
        .toFlowable(BackpressureStrategy.LATEST)
        .distinctUntilChanged()

    /**
     * Счетчик обучения Можно сделать фото
     */
    fun putMakePhotos(makePhotos: Int?): SettingEditorWrapper =
        (if (makePhotos == null) {
            // Null removes the counter and emits 0.
            remove(SettingConstants.KEY_MAKE_PHOTOS).also {
                makePhotosSubject.onNext(0)
            }
        } else {
            // Stored and emitted synchronously as given.
            putInt(SettingConstants.KEY_MAKE_PHOTOS, makePhotos).also {
                makePhotosSubject.onNext(makePhotos)
            }
        }).let { this }

    fun putRxMakePhotos(makePhotos: Int?): Completable = Completable
        .fromAction { putMakePhotos(makePhotos).apply() }
        .subscribeOn(Schedulers.io())

    fun setMakePhotos(makePhotos: Int?): SettingEditorWrapper = putMakePhotos(makePhotos)

    fun setRxMakePhotos(makePhotos: Int?): Completable = putRxMakePhotos(makePhotos)

    /**
     * Applies at once; observers then see 0.
     */
    fun removeMakePhotos(): SettingEditorWrapper {
        remove(SettingConstants.KEY_MAKE_PHOTOS).apply()
        makePhotosSubject.onNext(0)
        return this
    }

    fun removeRxMakePhotos(): Completable = Completable
        .fromAction { removeMakePhotos().apply() }
        .subscribeOn(Schedulers.io())

    fun observeRxMakePhotos(): Flowable<Int> = makePhotosSubject
        .toFlowable(BackpressureStrategy.LATEST)
        .distinctUntilChanged()

    /**
     * Счетчик обучения Можно сделать много фото
     */
    fun putMakeShowsPhotos(makeShowsPhotos: Int?): SettingEditorWrapper =
        (if (makeShowsPhotos == null) {
            // Null removes the counter and emits 0, matching clear().
            remove(SettingConstants.KEY_MAKE_SHOWS_PHOTOS).also {
                makeShowsPhotosSubject.onNext(0)
            }
        } else {
            // Staged and emitted; it is saved only once apply() or commit() runs.
            putInt(SettingConstants.KEY_MAKE_SHOWS_PHOTOS, makeShowsPhotos).also {
                makeShowsPhotosSubject.onNext(makeShowsPhotos)
            }
        }).let { this }

    fun putRxMakeShowsPhotos(makeShowsPhotos: Int?): Completable = Completable
        .fromAction { putMakeShowsPhotos(makeShowsPhotos).apply() }
        .subscribeOn(Schedulers.io())

    fun setMakeShowsPhotos(makeShowsPhotos: Int?): SettingEditorWrapper =
        putMakeShowsPhotos(makeShowsPhotos)

    fun setRxMakeShowsPhotos(makeShowsPhotos: Int?): Completable =
        putRxMakeShowsPhotos(makeShowsPhotos)

    /**
     * Resets to 0 after the removal is applied.
     */
    fun removeMakeShowsPhotos(): SettingEditorWrapper {
        remove(SettingConstants.KEY_MAKE_SHOWS_PHOTOS).apply()
        makeShowsPhotosSubject.onNext(0)
        return this
    }

    fun removeRxMakeShowsPhotos(): Completable = Completable
        .fromAction { removeMakeShowsPhotos().apply() }
        .subscribeOn(Schedulers.io())

    fun observeRxMakeShowsPhotos(): Flowable<Int> = makeShowsPhotosSubject
        .toFlowable(BackpressureStrategy.LATEST)
        .distinctUntilChanged()

    /**
     * Контуры изображения
     */
    fun putImageContours(imageContours: String?): SettingEditorWrapper =
        (if (imageContours == null) {
            // Null removes the key and emits an empty string.
            remove(SettingConstants.KEY_IMAGE_CONTOURS).also {
                imageContoursSubject.onNext("")
            }
        } else {
            // The string is kept whole. SharedPreferences holds it in memory as well, so large
            // contour text adds to that footprint.
            putString(SettingConstants.KEY_IMAGE_CONTOURS, imageContours).also {
                imageContoursSubject.onNext(imageContours)
            }
        }).let { this }

    fun putRxImageContours(imageContours: String?): Completable = Completable
        .fromAction { putImageContours(imageContours).apply() }
        .subscribeOn(Schedulers.io())

    fun setImageContours(imageContours: String?): SettingEditorWrapper =
        putImageContours(imageContours)

    fun setRxImageContours(imageContours: String?): Completable =
        putRxImageContours(imageContours)

    /**
     * Applies removal; observers then see an empty string.
     */
    fun removeImageContours(): SettingEditorWrapper {
        remove(SettingConstants.KEY_IMAGE_CONTOURS).apply()
        imageContoursSubject.onNext("")
        return this
    }

    fun removeRxImageContours(): Completable = Completable
        .fromAction { removeImageContours().apply() }
        .subscribeOn(Schedulers.io())

    fun observeRxImageContours(): Flowable<String> = imageContoursSubject
        .toFlowable(BackpressureStrategy.LATEST)
        .distinctUntilChanged()

    /**
     * Включена ли у пользователя триальная подписка
     */
    fun putTrialEnabled(trialEnabled: Boolean?): SettingEditorWrapper =
        (if (trialEnabled == null) {
            // Fallback is true: putTrialEnabled(null) makes observers read the trial as enabled.
            remove(SettingConstants.KEY_TRIAL_ENABLED).also {
                trialEnabledSubject.onNext(true)
            }
        } else {
            // An explicit false is stored and emitted as false; only a missing key yields true.
            putBoolean(SettingConstants.KEY_TRIAL_ENABLED, trialEnabled).also {
                trialEnabledSubject.onNext(trialEnabled)
            }
        }).let { this }

    fun putRxTrialEnabled(trialEnabled: Boolean?): Completable = Completable
        .fromAction { putTrialEnabled(trialEnabled).apply() }
        .subscribeOn(Schedulers.io())

    fun setTrialEnabled(trialEnabled: Boolean?): SettingEditorWrapper =
        putTrialEnabled(trialEnabled)

    fun setRxTrialEnabled(trialEnabled: Boolean?): Completable =
        putRxTrialEnabled(trialEnabled)

    /**
     * Resets to true, as clear() does.
     */
    fun removeTrialEnabled(): SettingEditorWrapper {
        remove(SettingConstants.KEY_TRIAL_ENABLED).apply()
        trialEnabledSubject.onNext(true)
        return this
    }

    fun removeRxTrialEnabled(): Completable = Completable
        .fromAction { removeTrialEnabled().apply() }
        .subscribeOn(Schedulers.io())

    fun observeRxTrialEnabled(): Flowable<Boolean> = trialEnabledSubject
        .toFlowable(BackpressureStrategy.LATEST)
        .distinctUntilChanged()

    /**
     * Возможность показа контуров в галерее
     */
    fun putCanShowGalleryContour(canShowGalleryContour: Boolean?): SettingEditorWrapper =
        (if (canShowGalleryContour == null) {
            // Null removes the key and emits false.
            remove(SettingConstants.KEY_CAN_SHOW_GALLERY_CONTOUR).also {
                canShowGalleryContourSubject.onNext(false)
            }
        } else {
            // Stored and emitted as given, but staged only until apply() or commit() runs.
            putBoolean(SettingConstants.KEY_CAN_SHOW_GALLERY_CONTOUR, canShowGalleryContour).also {
                canShowGalleryContourSubject.onNext(canShowGalleryContour)
            }
        }).let { this }

    fun putRxCanShowGalleryContour(canShowGalleryContour: Boolean?): Completable = Completable
        .fromAction { putCanShowGalleryContour(canShowGalleryContour).apply() }
        .subscribeOn(Schedulers.io())

    fun setCanShowGalleryContour(canShowGalleryContour: Boolean?): SettingEditorWrapper =
        putCanShowGalleryContour(canShowGalleryContour)

    fun setRxCanShowGalleryContour(canShowGalleryContour: Boolean?): Completable =
        putRxCanShowGalleryContour(canShowGalleryContour)

    /**
     * Applies at once and emits false.
     */
    fun removeCanShowGalleryContour(): SettingEditorWrapper {
        remove(SettingConstants.KEY_CAN_SHOW_GALLERY_CONTOUR).apply()
        canShowGalleryContourSubject.onNext(false)
        return this
    }

    fun removeRxCanShowGalleryContour(): Completable = Completable
        .fromAction { removeCanShowGalleryContour().apply() }
        .subscribeOn(Schedulers.io())

    fun observeRxCanShowGalleryContour(): Flowable<Boolean> = canShowGalleryContourSubject
        .toFlowable(BackpressureStrategy.LATEST)
        .distinctUntilChanged()

    /**
     * Процесс редактирования был завершён
     */
    fun putRelocateComplete(relocateComplete: Boolean?): SettingEditorWrapper =
        (if (relocateComplete == null) {
            // Null removes the flag and emits false.
            remove(SettingConstants.KEY_RELOCATE_COMPLETE).also {
                relocateCompleteSubject.onNext(false)
            }
        } else {
            // Observers see the flag before it is persisted.
            putBoolean(SettingConstants.KEY_RELOCATE_COMPLETE, relocateComplete).also {
                relocateCompleteSubject.onNext(relocateComplete)
            }
        }).let { this }

    fun putRxRelocateComplete(relocateComplete: Boolean?): Completable = Completable
        .fromAction { putRelocateComplete(relocateComplete).apply() }
        .subscribeOn(Schedulers.io())

    fun setRelocateComplete(relocateComplete: Boolean?): SettingEditorWrapper =
        putRelocateComplete(relocateComplete)

    fun setRxRelocateComplete(relocateComplete: Boolean?): Completable =
        putRxRelocateComplete(relocateComplete)

    /**
     * Applies immediately, then reports false.
     */
    fun removeRelocateComplete(): SettingEditorWrapper {
        remove(SettingConstants.KEY_RELOCATE_COMPLETE).apply()
        relocateCompleteSubject.onNext(false)
        return this
    }

    fun removeRxRelocateComplete(): Completable = Completable
        .fromAction { removeRelocateComplete().apply() }
        .subscribeOn(Schedulers.io())

    fun observeRxRelocateComplete(): Flowable<Boolean> = relocateCompleteSubject
        .toFlowable(BackpressureStrategy.LATEST)
        .distinctUntilChanged()

    /**
     * Идёт процесс редактирования
     */
    fun putRelocateProcess(relocateProcess: Boolean?): SettingEditorWrapper =
        (if (relocateProcess == null) {
            // Null removes the flag and emits false, as clear() does.
            remove(SettingConstants.KEY_RELOCATE_PROCESS).also {
                relocateProcessSubject.onNext(false)
            }
        } else {
            // The subject is called on whichever thread runs this method. onNext calls to one
            // subject must not overlap, so concurrent writers of this key must be serialized by
            // the caller.
            putBoolean(SettingConstants.KEY_RELOCATE_PROCESS, relocateProcess).also {
                relocateProcessSubject.onNext(relocateProcess)
            }
        }).let { this }

    fun putRxRelocateProcess(relocateProcess: Boolean?): Completable = Completable
        .fromAction { putRelocateProcess(relocateProcess).apply() }
        .subscribeOn(Schedulers.io())

    fun setRelocateProcess(relocateProcess: Boolean?): SettingEditorWrapper =
        putRelocateProcess(relocateProcess)

    fun setRxRelocateProcess(relocateProcess: Boolean?): Completable =
        putRxRelocateProcess(relocateProcess)

    /**
     * Applies removal and resets observers to false.
     */
    fun removeRelocateProcess(): SettingEditorWrapper {
        remove(SettingConstants.KEY_RELOCATE_PROCESS).apply()
        relocateProcessSubject.onNext(false)
        return this
    }

    fun removeRxRelocateProcess(): Completable = Completable
        .fromAction { removeRelocateProcess().apply() }
        .subscribeOn(Schedulers.io())

    /**
     * A new subscriber first gets the current flag, if set, and later only real changes.
     */
    fun observeRxRelocateProcess(): Flowable<Boolean> = relocateProcessSubject
        .toFlowable(BackpressureStrategy.LATEST)
        .distinctUntilChanged()
}
