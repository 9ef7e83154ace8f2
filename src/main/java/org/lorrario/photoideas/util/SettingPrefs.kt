/*
 * Stores the app's settings, such as trial and subscription values, camera and sound toggles,
 * counters and timestamps, in one private SharedPreferences file, and exposes each key through
 * plain, Rx and observe methods. Reads go straight to the wrapped preferences and fall back to a
 * SettingConstants default when a key is absent. Writes and removals go through a
 * SettingEditorWrapper from edit() and are committed with apply(). Every editor is given the same
 * BehaviorSubject instances, which are seeded from storage when the shared instance is built. Rx
 * variants do their reads and clears at subscription time on the io scheduler.
 */
package org.lorrario.photoideas.util

import android.content.Context
import android.content.SharedPreferences

import co.windly.ktxprefs.runtime.SharedPreferencesWrapper

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

/**
 * Wraps one SharedPreferences instance and owns one subject per key. Obtain it through the
 * companion's get so the whole app shares a single set of subjects. A second instance over the
 * same file would build its own subjects, and streams taken from the two would not share state.
 */
class SettingPrefs(wrapped: SharedPreferences) : SharedPreferencesWrapper(wrapped) {
    /**
     * Subjects are created after the superclass constructor has run, so each initializer can
     * already read the wrapped preferences. Each starts with whatever its getter returns at that
     * moment, for example DEFAULT_TRIAL_PERIOD if the key has never been written. A
     * BehaviorSubject replays its latest value to every new subscriber, so a late observer first
     * gets this seed or any value the subject has received since.
     */
    private val trialPeriodSubject: BehaviorSubject<Int> = BehaviorSubject.createDefault(getTrialPeriod())
    private val subsPeriodSubject: BehaviorSubject<Int> = BehaviorSubject.createDefault(getSubsPeriod())
    /**
     * Seeded through getPrice, so an absent key starts the stream at DEFAULT_PRICE rather than at
     * the fallback argument passed to getString.
     */
    private val priceSubject: BehaviorSubject<String> = BehaviorSubject.createDefault(getPrice())
    private val subscriptionsSubject: BehaviorSubject<String> = BehaviorSubject.createDefault(getSubscriptions())
    private val tokenSubject: BehaviorSubject<String> = BehaviorSubject.createDefault(getToken())
    private val infoSubject: BehaviorSubject<String> = BehaviorSubject.createDefault(getInfo())
    private val boardSubject: BehaviorSubject<Int> = BehaviorSubject.createDefault(getBoard())
    /**
     * The generic type must match the getter and the editor field it is handed to in edit(). The
     * assignment there only compiles if this is BehaviorSubject<Long>, like getSpecialShow's
     * return type.
     */
    private val specialShowSubject: BehaviorSubject<Long> = BehaviorSubject.createDefault(getSpecialShow())
    private val specialFirstShowSubject: BehaviorSubject<Long> = BehaviorSubject.createDefault(getSpecialFirstShow())
    private val hintImageSubject: BehaviorSubject<Int> = BehaviorSubject.createDefault(getHintImage())
    /**
     * Seeded from getHintCategory. isHintCategory reads the same key with the same fallback, so
     * either getter would give the same seed.
     */
    private val hintCategorySubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(getHintCategory())
    private val trialExistSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(getTrialExist())
    private val deviceSubject: BehaviorSubject<String> = BehaviorSubject.createDefault(getDevice())
    private val colorBorderSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(getColorBorder())
    private val cameraSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(getCamera())
    private val soundSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(getSound())
    private val flashSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(getFlash())
    private val timerModeSubject: BehaviorSubject<Int> = BehaviorSubject.createDefault(getTimerMode())
    private val appVersionSubject: BehaviorSubject<Int> = BehaviorSubject.createDefault(getAppVersion())
    private val canShowRateSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(getCanShowRate())
    /**
     * Split over two lines only for length. Seeded from getRateViewShowLast like the single-line
     * fields.
     */
    private val rateViewShowLastSubject: BehaviorSubject<Long> =
        BehaviorSubject.createDefault(getRateViewShowLast())
    private val rateViewShowCountSubject: BehaviorSubject<Int> =
        BehaviorSubject.createDefault(getRateViewShowCount())
    private val appShowCountSubject: BehaviorSubject<Int> = BehaviorSubject.createDefault(getAppShowCount())
    private val makeBookmarksSubject: BehaviorSubject<Int> = BehaviorSubject.createDefault(getMakeBookmarks())
    private val makePhotosSubject: BehaviorSubject<Int> = BehaviorSubject.createDefault(getMakePhotos())
    private val makeShowsPhotosSubject: BehaviorSubject<Int> = BehaviorSubject.createDefault(getMakeShowsPhotos())
    private val imageContoursSubject: BehaviorSubject<String> = BehaviorSubject.createDefault(getImageContours())
    private val trialEnabledSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(getTrialEnabled())
    private val canShowGalleryContourSubject: BehaviorSubject<Boolean> =
        BehaviorSubject.createDefault(getCanShowGalleryContour())
    /**
     * Initializers run top to bottom, but each reads only its own key, so the order does not
     * change any seed.
     */
    private val relocateCompleteSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(getRelocateComplete())
    private val relocateProcessSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(getRelocateProcess())

    /**
     * Every call builds a new SettingEditorWrapper over the base editor and hands it all of this
     * instance's subjects. Because each call yields a fresh editor, anything staged on one editor
     * is lost unless that same editor is applied. The helper methods below therefore chain the key
     * method and apply() on a single edit() result.
     */
    override fun edit(): SettingEditorWrapper {
        // super.edit() supplies the platform editor the wrapper delegates to. Calling edit() here
        // instead would call this override again and never return.
        val wrapper = SettingEditorWrapper(super.edit())
        // Every subject must be assigned before the editor is returned. A field skipped here would
        // leave that editor without the stream this instance owns for the key.
        wrapper.trialPeriodSubject = trialPeriodSubject
        wrapper.subsPeriodSubject = subsPeriodSubject
        wrapper.priceSubject = priceSubject
        wrapper.subscriptionsSubject = subscriptionsSubject
        wrapper.tokenSubject = tokenSubject
        wrapper.infoSubject = infoSubject
        wrapper.boardSubject = boardSubject
        wrapper.specialShowSubject = specialShowSubject
        wrapper.specialFirstShowSubject = specialFirstShowSubject
        wrapper.hintImageSubject = hintImageSubject
        wrapper.hintCategorySubject = hintCategorySubject
        wrapper.trialExistSubject = trialExistSubject
        wrapper.deviceSubject = deviceSubject
        wrapper.colorBorderSubject = colorBorderSubject
        wrapper.cameraSubject = cameraSubject
        wrapper.soundSubject = soundSubject
        wrapper.flashSubject = flashSubject
        wrapper.timerModeSubject = timerModeSubject
        wrapper.appVersionSubject = appVersionSubject
        wrapper.canShowRateSubject = canShowRateSubject
        wrapper.rateViewShowLastSubject = rateViewShowLastSubject
        wrapper.rateViewShowCountSubject = rateViewShowCountSubject
        wrapper.appShowCountSubject = appShowCountSubject
        wrapper.makeBookmarksSubject = makeBookmarksSubject
        wrapper.makePhotosSubject = makePhotosSubject
        wrapper.makeShowsPhotosSubject = makeShowsPhotosSubject
        wrapper.imageContoursSubject = imageContoursSubject
        wrapper.trialEnabledSubject = trialEnabledSubject
        wrapper.canShowGalleryContourSubject = canShowGalleryContourSubject
        wrapper.relocateCompleteSubject = relocateCompleteSubject
        wrapper.relocateProcessSubject = relocateProcessSubject
        // The override narrows the return type to SettingEditorWrapper, so callers reach the
        // per-key editor methods without a cast.
        return wrapper
    }

    /**
     * Overrides the inherited clear so the removal runs through this class's edit(), and so
     * through an editor that holds the subjects.
     */
    override fun clear() {
        // apply() updates the in-memory map at once and writes to disk in the background. A read
        // right after clear() already finds no keys, so every getter returns its SettingConstants
        // default.
        edit().clear().apply()
    }

    /**
     * Nothing is cleared when clearRx is called. The clear runs on an io thread once the
     * Completable is subscribed, runs again for each further subscription, and never runs if the
     * Completable is not subscribed.
     */
    fun clearRx() =
        Completable.defer { Completable.fromAction { clear() } }
            .subscribeOn(Schedulers.io())

    /**
     * Reads the Int under KEY_TRIAL_PERIOD. contains is checked first so that an absent key yields
     * DEFAULT_TRIAL_PERIOD instead of getInt's fallback. Example: never written gives the default;
     * key holding 0 gives 0, not the default; key holding 14 gives 14.
     */
    fun getTrialPeriod(): Int =
        if (contains(SettingConstants.KEY_TRIAL_PERIOD))
            /**
             * The 0 here is only a formal fallback. The contains check has already shown the key
             * exists, so the stored value is what comes back.
             */
            getInt(SettingConstants.KEY_TRIAL_PERIOD, 0)
        else SettingConstants.DEFAULT_TRIAL_PERIOD

    /**
     * Single.just alone would read the value on the caller's thread when this method is called.
     * defer moves the read to subscription time, and subscribeOn runs it on an io thread. A Single
     * built before a write and subscribed after it therefore emits the new value. Each subscriber
     * triggers its own read, and results arrive on the io thread unless the caller adds observeOn.
     */
    fun getRxTrialPeriod(): Single<Int> =
        Single.defer { Single.just(getTrialPeriod()) }
            .subscribeOn(Schedulers.io())

    /**
     * True as soon as the key is stored, even when the stored value equals DEFAULT_TRIAL_PERIOD.
     * This is the only way to tell an explicit value from the fallback that getTrialPeriod returns
     * for an absent key.
     */
    fun containsTrialPeriod() = contains(SettingConstants.KEY_TRIAL_PERIOD)

    /**
     * Emits the presence check taken at subscription time on an io thread, in the same deferred
     * way as getRxTrialPeriod.
     */
    fun containsRxTrialPeriod() =
        Single.defer { Single.just(containsTrialPeriod()) }
            .subscribeOn(Schedulers.io())

    /**
     * The editor's apply() returns Unit, and run on that Unit yields this SettingPrefs. This lets
     * calls chain, as in prefs.putTrialPeriod(7).putSubsPeriod(30), with each call committing
     * through its own editor.
     */
    fun putTrialPeriod(trialPeriod: Int?) = edit().putTrialPeriod(trialPeriod).apply().run { this@SettingPrefs }

    /**
     * Unlike putTrialPeriod, this method calls no apply() and returns the editor's result as is,
     * so it cannot be chained back to SettingPrefs.
     */
    fun putRxTrialPeriod(trialPeriod: Int?) = edit().putRxTrialPeriod(trialPeriod)

    /**
     * Same shape as putTrialPeriod: one fresh editor, its setTrialPeriod, then apply(), with this
     * instance returned.
     */
    fun setTrialPeriod(trialPeriod: Int?) = edit().setTrialPeriod(trialPeriod).apply().run { this@SettingPrefs }

    fun setRxTrialPeriod(trialPeriod: Int?) = edit().setRxTrialPeriod(trialPeriod)

    /**
     * Uses the base editor's remove with the key constant rather than a key-specific editor
     * method, then applies. Afterwards containsTrialPeriod is false and getTrialPeriod falls back
     * to DEFAULT_TRIAL_PERIOD, not to 0.
     */
    fun removeTrialPeriod() =
        edit().remove(SettingConstants.KEY_TRIAL_PERIOD).apply().run { this@SettingPrefs }

    /**
     * Returns the editor's removeRxTrialPeriod result directly; no apply() is called here, unlike
     * removeTrialPeriod.
     */
    fun removeRxTrialPeriod() = edit().removeRxTrialPeriod()

    /**
     * Creates an editor only to reach its observeRxTrialPeriod; that editor is never applied.
     * Every editor is given this instance's trialPeriodSubject, so the answering editor holds the
     * same subject no matter which call created it.
     */
    fun observeRxTrialPeriod() = edit().observeRxTrialPeriod()

    /**
     * Same presence-first read for KEY_SUBS_PERIOD. An absent key gives DEFAULT_SUBS_PERIOD; a
     * stored 30 gives 30.
     */
    fun getSubsPeriod(): Int =
        if (contains(SettingConstants.KEY_SUBS_PERIOD))
            getInt(SettingConstants.KEY_SUBS_PERIOD, 0)
        else SettingConstants.DEFAULT_SUBS_PERIOD

    fun getRxSubsPeriod(): Single<Int> =
        Single.defer { Single.just(getSubsPeriod()) }
            .subscribeOn(Schedulers.io())

    fun containsSubsPeriod() = contains(SettingConstants.KEY_SUBS_PERIOD)

    fun containsRxSubsPeriod() =
        Single.defer { Single.just(containsSubsPeriod()) }
            .subscribeOn(Schedulers.io())

    /**
     * Each helper makes and applies its own editor, so putTrialPeriod followed by putSubsPeriod
     * means two apply() calls. To commit both in one edit, call both editor methods on a single
     * edit() result and apply that once.
     */
    fun putSubsPeriod(subsPeriod: Int?) = edit().putSubsPeriod(subsPeriod).apply().run { this@SettingPrefs }

    fun putRxSubsPeriod(subsPeriod: Int?) = edit().putRxSubsPeriod(subsPeriod)

    fun setSubsPeriod(subsPeriod: Int?) = edit().setSubsPeriod(subsPeriod).apply().run { this@SettingPrefs }

    fun setRxSubsPeriod(subsPeriod: Int?) = edit().setRxSubsPeriod(subsPeriod)

    fun removeSubsPeriod() =
        edit().remove(SettingConstants.KEY_SUBS_PERIOD).apply().run { this@SettingPrefs }

    fun removeRxSubsPeriod() = edit().removeRxSubsPeriod()

    fun observeRxSubsPeriod() = edit().observeRxSubsPeriod()

    /**
     * Returns the text stored under KEY_PRICE exactly as stored. The second argument to getString
     * only matters for a missing key, which the contains check has already ruled out, so
     * DEFAULT_PRICE covers the absent case.
     */
    fun getPrice(): String =
        if (contains(SettingConstants.KEY_PRICE))
            getString(SettingConstants.KEY_PRICE, "")
        else SettingConstants.DEFAULT_PRICE

    /**
     * Emits the price as read at subscription time. A price written after this Single is created
     * but before it is subscribed is the one subscribers get.
     */
    fun getRxPrice(): Single<String> =
        Single.defer { Single.just(getPrice()) }
            .subscribeOn(Schedulers.io())

    fun containsPrice() = contains(SettingConstants.KEY_PRICE)

    fun containsRxPrice() =
        Single.defer { Single.just(containsPrice()) }
            .subscribeOn(Schedulers.io())

    fun putPrice(price: String?) = edit().putPrice(price).apply().run { this@SettingPrefs }

    fun putRxPrice(price: String?) = edit().putRxPrice(price)

    fun setPrice(price: String?) = edit().setPrice(price).apply().run { this@SettingPrefs }

    fun setRxPrice(price: String?) = edit().setRxPrice(price)

    fun removePrice() =
        edit().remove(SettingConstants.KEY_PRICE).apply().run { this@SettingPrefs }

    fun removeRxPrice() = edit().removeRxPrice()

    fun observeRxPrice() = edit().observeRxPrice()

    /**
     * Returns the stored text under KEY_SUBSCRIPTIONS without parsing it. Any structure inside is
     * for the caller to interpret.
     */
    fun getSubscriptions(): String =
        if (contains(SettingConstants.KEY_SUBSCRIPTIONS))
            getString(SettingConstants.KEY_SUBSCRIPTIONS, "")
        else SettingConstants.DEFAULT_SUBSCRIPTIONS

    fun getRxSubscriptions(): Single<String> =
        Single.defer { Single.just(getSubscriptions()) }
            .subscribeOn(Schedulers.io())

    fun containsSubscriptions() = contains(SettingConstants.KEY_SUBSCRIPTIONS)

    fun containsRxSubscriptions() =
        Single.defer { Single.just(containsSubscriptions()) }
            .subscribeOn(Schedulers.io())

    /**
     * Split over two lines only for length; it commits through its own editor and returns this
     * instance like the other put helpers.
     */
    fun putSubscriptions(subscriptions: String?) =
        edit().putSubscriptions(subscriptions).apply().run { this@SettingPrefs }

    fun putRxSubscriptions(subscriptions: String?) = edit().putRxSubscriptions(subscriptions)

    fun setSubscriptions(subscriptions: String?) =
        edit().setSubscriptions(subscriptions).apply().run { this@SettingPrefs }

    fun setRxSubscriptions(subscriptions: String?) = edit().setRxSubscriptions(subscriptions)

    fun removeSubscriptions() =
        edit().remove(SettingConstants.KEY_SUBSCRIPTIONS).apply().run { this@SettingPrefs }

    fun removeRxSubscriptions() = edit().removeRxSubscriptions()

    fun observeRxSubscriptions() = edit().observeRxSubscriptions()

    /**
     * Returns DEFAULT_TOKEN until something is stored under KEY_TOKEN. Use containsToken to tell
     * an unset token from a stored one that equals the default.
     */
    fun getToken(): String =
        if (contains(SettingConstants.KEY_TOKEN))
            getString(SettingConstants.KEY_TOKEN, "")
        else SettingConstants.DEFAULT_TOKEN

    fun getRxToken(): Single<String> =
        Single.defer { Single.just(getToken()) }
            .subscribeOn(Schedulers.io())

    fun containsToken() = contains(SettingConstants.KEY_TOKEN)

    fun containsRxToken() =
        Single.defer { Single.just(containsToken()) }
            .subscribeOn(Schedulers.io())

    fun putToken(token: String?) = edit().putToken(token).apply().run { this@SettingPrefs }

    fun putRxToken(token: String?) = edit().putRxToken(token)

    fun setToken(token: String?) = edit().setToken(token).apply().run { this@SettingPrefs }

    fun setRxToken(token: String?) = edit().setRxToken(token)

    /**
     * After this applies, containsToken is false and getToken returns DEFAULT_TOKEN again.
     */
    fun removeToken() =
        edit().remove(SettingConstants.KEY_TOKEN).apply().run { this@SettingPrefs }

    fun removeRxToken() = edit().removeRxToken()

    fun observeRxToken() = edit().observeRxToken()

    /**
     * Same presence-first String read for KEY_INFO, with DEFAULT_INFO used only when the key is
     * absent.
     */
    fun getInfo(): String =
        if (contains(SettingConstants.KEY_INFO))
            getString(SettingConstants.KEY_INFO, "")
        else SettingConstants.DEFAULT_INFO

    fun getRxInfo(): Single<String> =
        Single.defer { Single.just(getInfo()) }
            .subscribeOn(Schedulers.io())

    fun containsInfo() = contains(SettingConstants.KEY_INFO)

    fun containsRxInfo() =
        Single.defer { Single.just(containsInfo()) }
            .subscribeOn(Schedulers.io())

    /**
     * The space before the argument list is only formatting; Kotlin treats putInfo (info) as an
     * ordinary call.
     */
    fun putInfo(info: String?) = edit().putInfo (info).apply().run { this@SettingPrefs }

    fun putRxInfo (info: String?) = edit().putRxInfo(info)

    fun setInfo (info: String?) = edit().setInfo(info).apply().run { this@SettingPrefs }

    fun setRxInfo (info: String?) = edit().setRxInfo(info)

    fun removeInfo () =
        edit().remove(SettingConstants.KEY_INFO).apply().run { this@SettingPrefs }

    fun removeRxInfo () = edit().removeRxInfo()

    fun observeRxInfo () = edit().observeRxInfo()

    /**
     * Reads the Int under KEY_BOARD. Example: absent gives DEFAULT_BOARD; a stored 3 gives 3.
     */
    fun getBoard(): Int =
        if (contains(SettingConstants.KEY_BOARD))
            getInt(SettingConstants.KEY_BOARD, 0)
        else SettingConstants.DEFAULT_BOARD

    fun getRxBoard(): Single<Int> =
        Single.defer { Single.just(getBoard()) }
            .subscribeOn(Schedulers.io())

    fun containsBoard() = contains(SettingConstants.KEY_BOARD)

    fun containsRxBoard() =
        Single.defer { Single.just(containsBoard()) }
            .subscribeOn(Schedulers.io())

    fun putBoard(board: Int?) = edit().putBoard(board).apply().run { this@SettingPrefs }

    fun putRxBoard(board: Int?) = edit().putRxBoard(board)

    fun setBoard(board: Int?) = edit().setBoard(board).apply().run { this@SettingPrefs }

    fun setRxBoard(board: Int?) = edit().setRxBoard(board)

    fun removeBoard() =
        edit().remove(SettingConstants.KEY_BOARD).apply().run { this@SettingPrefs }

    fun removeRxBoard() = edit().removeRxBoard()

    fun observeRxBoard() = edit().observeRxBoard()

    /**
     * Long read. The literal 0 becomes a Long because getLong expects one, and it is never
     * returned once contains has found the key.
     */
    fun getSpecialShow(): Long =
        if (contains(SettingConstants.KEY_SPECIAL_SHOW))
            getLong(SettingConstants.KEY_SPECIAL_SHOW, 0)
        else SettingConstants.DEFAULT_SPECIAL_SHOW

    fun getRxSpecialShow(): Single<Long> =
        Single.defer { Single.just(getSpecialShow()) }
            .subscribeOn(Schedulers.io())

    fun containsSpecialShow() = contains(SettingConstants.KEY_SPECIAL_SHOW)

    fun containsRxSpecialShow() =
        Single.defer { Single.just(containsSpecialShow()) }
            .subscribeOn(Schedulers.io())

    /**
     * Commits through its own editor and returns this instance, so a Long timestamp and other
     * values can be set in one chained expression.
     */
    fun putSpecialShow(specialShow: Long?) = edit().putSpecialShow(specialShow).apply().run { this@SettingPrefs }

    fun putRxSpecialShow(specialShow: Long?) = edit().putRxSpecialShow(specialShow)

    fun setSpecialShow(specialShow: Long?) = edit().setSpecialShow(specialShow).apply().run { this@SettingPrefs }

    fun setRxSpecialShow(specialShow: Long?) = edit().setRxSpecialShow(specialShow)

    fun removeSpecialShow() =
        edit().remove(SettingConstants.KEY_SPECIAL_SHOW).apply().run { this@SettingPrefs }

    fun removeRxSpecialShow() = edit().removeRxSpecialShow()

    fun observeRxSpecialShow() = edit().observeRxSpecialShow()

    /**
     * Same Long read for KEY_SPECIAL_FIRST_SHOW. An absent key gives DEFAULT_SPECIAL_FIRST_SHOW;
     * containsSpecialFirstShow tells whether any value was ever kept.
     */
    fun getSpecialFirstShow(): Long =
        if (contains(SettingConstants.KEY_SPECIAL_FIRST_SHOW))
            getLong(SettingConstants.KEY_SPECIAL_FIRST_SHOW, 0)
        else SettingConstants.DEFAULT_SPECIAL_FIRST_SHOW

    fun getRxSpecialFirstShow(): Single<Long> =
        Single.defer { Single.just(getSpecialFirstShow()) }
            .subscribeOn(Schedulers.io())

    fun containsSpecialFirstShow() = contains(SettingConstants.KEY_SPECIAL_FIRST_SHOW)

    fun containsRxSpecialFirstShow() =
        Single.defer { Single.just(containsSpecialFirstShow()) }
            .subscribeOn(Schedulers.io())

    fun putSpecialFirstShow(specialFirstShow: Long?) = edit().putSpecialFirstShow(specialFirstShow).apply().run { this@SettingPrefs }

    fun putRxSpecialFirstShow(specialFirstShow: Long?) = edit().putRxSpecialFirstShow(specialFirstShow)

    fun setSpecialFirstShow(specialFirstShow: Long?) = edit().setSpecialFirstShow(specialFirstShow).apply().run { this@SettingPrefs }

    fun setRxSpecialFirstShow(specialFirstShow: Long?) = edit().setRxSpecialFirstShow(specialFirstShow)

    fun removeSpecialFirstShow() =
        edit().remove(SettingConstants.KEY_SPECIAL_FIRST_SHOW).apply().run { this@SettingPrefs }

    fun removeRxSpecialFirstShow() = edit().removeRxSpecialFirstShow()

    fun observeRxSpecialFirstShow() = edit().observeRxSpecialFirstShow()

    /**
     * Reads the Int under KEY_HINT_IMAGE and returns it as stored; nothing here checks its range.
     */
    fun getHintImage(): Int =
        if (contains(SettingConstants.KEY_HINT_IMAGE))
            getInt(SettingConstants.KEY_HINT_IMAGE, 0)
        else SettingConstants.DEFAULT_HINT_IMAGE

    fun getRxHintImage(): Single<Int> =
        Single.defer { Single.just(getHintImage()) }
            .subscribeOn(Schedulers.io())

    fun containsHintImage() = contains(SettingConstants.KEY_HINT_IMAGE)

    fun containsRxHintImage() =
        Single.defer { Single.just(containsHintImage()) }
            .subscribeOn(Schedulers.io())

    fun putHintImage(hintImage: Int?) = edit().putHintImage(hintImage).apply().run { this@SettingPrefs }

    fun putRxHintImage(hintImage: Int?) = edit().putRxHintImage(hintImage)

    fun setHintImage(hintImage: Int?) = edit().setHintImage(hintImage).apply().run { this@SettingPrefs }

    fun setRxHintImage(hintImage: Int?) = edit().setRxHintImage(hintImage)

    fun removeHintImage() =
        edit().remove(SettingConstants.KEY_HINT_IMAGE).apply().run { this@SettingPrefs }

    fun removeRxHintImage() = edit().removeRxHintImage()

    fun observeRxHintImage() = edit().observeRxHintImage()

    /**
     * Boolean read. An absent key gives DEFAULT_HINT_CATEGORY, while a stored false stays false
     * even if that default is true.
     */
    fun getHintCategory(): Boolean =
        if (contains(SettingConstants.KEY_HINT_CATEGORY))
            getBoolean(SettingConstants.KEY_HINT_CATEGORY, false)
        else SettingConstants.DEFAULT_HINT_CATEGORY

    fun getRxHintCategory(): Single<Boolean> =
        Single.defer { Single.just(getHintCategory()) }
            .subscribeOn(Schedulers.io())

    /**
     * Same body as getHintCategory under the is- prefix. Both read KEY_HINT_CATEGORY with the same
     * fallback, so they always agree.
     */
    fun isHintCategory(): Boolean =
        if (contains(SettingConstants.KEY_HINT_CATEGORY))
            getBoolean(SettingConstants.KEY_HINT_CATEGORY, false)
        else SettingConstants.DEFAULT_HINT_CATEGORY

    /**
     * Deferred io-thread twin of isHintCategory; it emits the same value getRxHintCategory would
     * emit when subscribed at that moment.
     */
    fun isRxHintCategory(): Single<Boolean> =
        Single.defer { Single.just(isHintCategory()) }
            .subscribeOn(Schedulers.io())

    fun containsHintCategory() = contains(SettingConstants.KEY_HINT_CATEGORY)

    /**
     * Emits whether the key is stored, not the flag itself. An absent key gives false even when
     * DEFAULT_HINT_CATEGORY is true.
     */
    fun containsRxHintCategory() =
        Single.defer { Single.just(containsHintCategory()) }
            .subscribeOn(Schedulers.io())

    fun putHintCategory(hintCategory: Boolean?) = edit().putHintCategory(hintCategory).apply().run { this@SettingPrefs }

    fun putRxHintCategory(hintCategory: Boolean?) = edit().putRxHintCategory(hintCategory)

    fun setHintCategory(hintCategory: Boolean?) = edit().setHintCategory(hintCategory).apply().run { this@SettingPrefs }

    fun setRxHintCategory(hintCategory: Boolean?) = edit().setRxHintCategory(hintCategory)

    fun removeHintCategory() =
        edit().remove(SettingConstants.KEY_HINT_CATEGORY).apply().run { this@SettingPrefs }

    fun removeRxHintCategory() = edit().removeRxHintCategory()

    fun observeRxHintCategory() = edit().observeRxHintCategory()

    /**
     * Boolean read for KEY_TRIAL_EXIST; DEFAULT_TRIAL_EXIST applies only while the key is absent.
     */
    fun getTrialExist(): Boolean =
        if (contains(SettingConstants.KEY_TRIAL_EXIST))
            getBoolean(SettingConstants.KEY_TRIAL_EXIST, false)
        else SettingConstants.DEFAULT_TRIAL_EXIST

    fun getRxTrialExist(): Single<Boolean> =
        Single.defer { Single.just(getTrialExist()) }
            .subscribeOn(Schedulers.io())

    /**
     * Duplicate of getTrialExist under the is- prefix; any change to the fallback must be made in
     * both.
     */
    fun isTrialExist(): Boolean =
        if (contains(SettingConstants.KEY_TRIAL_EXIST))
            getBoolean(SettingConstants.KEY_TRIAL_EXIST, false)
        else SettingConstants.DEFAULT_TRIAL_EXIST

    fun isRxTrialExist(): Single<Boolean> =
        Single.defer { Single.just(isTrialExist()) }
            .subscribeOn(Schedulers.io())

    fun containsTrialExist() = contains(SettingConstants.KEY_TRIAL_EXIST)

    fun containsRxTrialExist() =
        Single.defer { Single.just(containsTrialExist()) }
            .subscribeOn(Schedulers.io())

    fun putTrialExist(trialExist: Boolean?) = edit().putTrialExist(trialExist).apply().run { this@SettingPrefs }

    fun putRxTrialExist(trialExist: Boolean?) = edit().putRxTrialExist(trialExist)

    fun setTrialExist(trialExist: Boolean?) = edit().setTrialExist(trialExist).apply().run { this@SettingPrefs }

    fun setRxTrialExist(trialExist: Boolean?) = edit().setRxTrialExist(trialExist)

    fun removeTrialExist() =
        edit().remove(SettingConstants.KEY_TRIAL_EXIST).apply().run { this@SettingPrefs }

    fun removeRxTrialExist() = edit().removeRxTrialExist()

    fun observeRxTrialExist() = edit().observeRxTrialExist()

    /**
     * Returns the stored text under KEY_DEVICE or DEFAULT_DEVICE when absent; the value is not
     * validated.
     */
    fun getDevice(): String =
        if (contains(SettingConstants.KEY_DEVICE))
            getString(SettingConstants.KEY_DEVICE, "")
        else SettingConstants.DEFAULT_DEVICE

    fun getRxDevice(): Single<String> =
        Single.defer { Single.just(getDevice()) }
            .subscribeOn(Schedulers.io())

    fun containsDevice() = contains(SettingConstants.KEY_DEVICE)

    fun containsRxDevice() =
        Single.defer { Single.just(containsDevice()) }
            .subscribeOn(Schedulers.io())

    fun putDevice(device: String?) = edit().putDevice(device).apply().run { this@SettingPrefs }

    fun putRxDevice(device: String?) = edit().putRxDevice(device)

    fun setDevice(device: String?) = edit().setDevice(device).apply().run { this@SettingPrefs }

    fun setRxDevice(device: String?) = edit().setRxDevice(device)

    fun removeDevice() =
        edit().remove(SettingConstants.KEY_DEVICE).apply().run { this@SettingPrefs }

    fun removeRxDevice() = edit().removeRxDevice()

    fun observeRxDevice() = edit().observeRxDevice()

    /**
     * Boolean read for KEY_COLOR_BORDER. A stored true or false always wins over
     * DEFAULT_COLOR_BORDER.
     */
    fun getColorBorder(): Boolean =
        if (contains(SettingConstants.KEY_COLOR_BORDER))
            getBoolean(SettingConstants.KEY_COLOR_BORDER, false)
        else SettingConstants.DEFAULT_COLOR_BORDER

    fun getRxColorBorder(): Single<Boolean> =
        Single.defer { Single.just(getColorBorder()) }
            .subscribeOn(Schedulers.io())

    /**
     * Mirrors getColorBorder line for line. The is- and get- forms share one key, so a put through
     * either path is seen by both.
     */
    fun isColorBorder(): Boolean =
        if (contains(SettingConstants.KEY_COLOR_BORDER))
            getBoolean(SettingConstants.KEY_COLOR_BORDER, false)
        else SettingConstants.DEFAULT_COLOR_BORDER

    fun isRxColorBorder(): Single<Boolean> =
        Single.defer { Single.just(isColorBorder()) }
            .subscribeOn(Schedulers.io())

    fun containsColorBorder() = contains(SettingConstants.KEY_COLOR_BORDER)

    fun containsRxColorBorder() =
        Single.defer { Single.just(containsColorBorder()) }
            .subscribeOn(Schedulers.io())

    fun putColorBorder(colorBorder: Boolean?) = edit().putColorBorder(colorBorder).apply().run { this@SettingPrefs }

    fun putRxColorBorder(colorBorder: Boolean?) = edit().putRxColorBorder(colorBorder)

    fun setColorBorder(colorBorder: Boolean?) = edit().setColorBorder(colorBorder).apply().run { this@SettingPrefs }

    fun setRxColorBorder(colorBorder: Boolean?) = edit().setRxColorBorder(colorBorder)

    fun removeColorBorder() =
        edit().remove(SettingConstants.KEY_COLOR_BORDER).apply().run { this@SettingPrefs }

    fun removeRxColorBorder() = edit().removeRxColorBorder()

    fun observeRxColorBorder() = edit().observeRxColorBorder()

    /**
     * Boolean read for KEY_CAMERA, with DEFAULT_CAMERA for an absent key.
     */
    fun getCamera(): Boolean =
        if (contains(SettingConstants.KEY_CAMERA))
            getBoolean(SettingConstants.KEY_CAMERA, false)
        else SettingConstants.DEFAULT_CAMERA

    fun getRxCamera(): Single<Boolean> =
        Single.defer { Single.just(getCamera()) }
            .subscribeOn(Schedulers.io())

    fun isCamera(): Boolean =
        if (contains(SettingConstants.KEY_CAMERA))
            getBoolean(SettingConstants.KEY_CAMERA, false)
        else SettingConstants.DEFAULT_CAMERA

    fun isRxCamera(): Single<Boolean> =
        Single.defer { Single.just(isCamera()) }
            .subscribeOn(Schedulers.io())

    fun containsCamera() = contains(SettingConstants.KEY_CAMERA)

    /**
     * Emits false for an absent key even if DEFAULT_CAMERA is true, so it answers whether the key
     * is stored, not which camera setting is in effect.
     */
    fun containsRxCamera() =
        Single.defer { Single.just(containsCamera()) }
            .subscribeOn(Schedulers.io())

    fun putCamera(camera: Boolean?) = edit().putCamera(camera).apply().run { this@SettingPrefs }

    fun putRxCamera(camera: Boolean?) = edit().putRxCamera(camera)

    fun setCamera(camera: Boolean?) = edit().setCamera(camera).apply().run { this@SettingPrefs }

    fun setRxCamera(camera: Boolean?) = edit().setRxCamera(camera)

    fun removeCamera() =
        edit().remove(SettingConstants.KEY_CAMERA).apply().run { this@SettingPrefs }

    fun removeRxCamera() = edit().removeRxCamera()

    fun observeRxCamera() = edit().observeRxCamera()

    /**
     * Boolean read for KEY_SOUND. Example: key absent gives DEFAULT_SOUND; after a stored false,
     * false even if the default is true.
     */
    fun getSound(): Boolean =
        if (contains(SettingConstants.KEY_SOUND))
            getBoolean(SettingConstants.KEY_SOUND, false)
        else SettingConstants.DEFAULT_SOUND

    fun getRxSound(): Single<Boolean> =
        Single.defer { Single.just(getSound()) }
            .subscribeOn(Schedulers.io())

    fun isSound(): Boolean =
        if (contains(SettingConstants.KEY_SOUND))
            getBoolean(SettingConstants.KEY_SOUND, false)
        else SettingConstants.DEFAULT_SOUND

    fun isRxSound(): Single<Boolean> =
        Single.defer { Single.just(isSound()) }
            .subscribeOn(Schedulers.io())

    fun containsSound() = contains(SettingConstants.KEY_SOUND)

    /**
     * Presence check run on an io thread at subscription time; it reports storage, not the sound
     * setting.
     */
    fun containsRxSound() =
        Single.defer { Single.just(containsSound()) }
            .subscribeOn(Schedulers.io())

    fun putSound(sound: Boolean?) = edit().putSound(sound).apply().run { this@SettingPrefs }

    fun putRxSound(sound: Boolean?) = edit().putRxSound(sound)

    fun setSound(sound: Boolean?) = edit().setSound(sound).apply().run { this@SettingPrefs }

    fun setRxSound(sound: Boolean?) = edit().setRxSound(sound)

    fun removeSound() =
        edit().remove(SettingConstants.KEY_SOUND).apply().run { this@SettingPrefs }

    fun removeRxSound() = edit().removeRxSound()

    fun observeRxSound() = edit().observeRxSound()

    /**
     * Boolean read for KEY_FLASH with DEFAULT_FLASH as the absent-key value.
     */
    fun getFlash(): Boolean =
        if (contains(SettingConstants.KEY_FLASH))
            getBoolean(SettingConstants.KEY_FLASH, false)
        else SettingConstants.DEFAULT_FLASH

    fun getRxFlash(): Single<Boolean> =
        Single.defer { Single.just(getFlash()) }
            .subscribeOn(Schedulers.io())

    fun isFlash(): Boolean =
        if (contains(SettingConstants.KEY_FLASH))
            getBoolean(SettingConstants.KEY_FLASH, false)
        else SettingConstants.DEFAULT_FLASH

    fun isRxFlash(): Single<Boolean> =
        Single.defer { Single.just(isFlash()) }
            .subscribeOn(Schedulers.io())

    fun containsFlash() = contains(SettingConstants.KEY_FLASH)

    fun containsRxFlash() =
        Single.defer { Single.just(containsFlash()) }
            .subscribeOn(Schedulers.io())

    fun putFlash(flash: Boolean?) = edit().putFlash(flash).apply().run { this@SettingPrefs }

    fun putRxFlash(flash: Boolean?) = edit().putRxFlash(flash)

    fun setFlash(flash: Boolean?) = edit().setFlash(flash).apply().run { this@SettingPrefs }

    fun setRxFlash(flash: Boolean?) = edit().setRxFlash(flash)

    fun removeFlash() =
        edit().remove(SettingConstants.KEY_FLASH).apply().run { this@SettingPrefs }

    fun removeRxFlash() = edit().removeRxFlash()

    /**
     * Each call makes a new editor just to reach its observe method; every such editor holds the
     * same flashSubject.
     */
    fun observeRxFlash() = edit().observeRxFlash()

    /**
     * Returns the stored Int under KEY_TIMER_MODE as is; nothing here checks that it matches a
     * known mode.
     */
    fun getTimerMode(): Int =
        if (contains(SettingConstants.KEY_TIMER_MODE))
            getInt(SettingConstants.KEY_TIMER_MODE, 0)
        else SettingConstants.DEFAULT_TIMER_MODE

    fun getRxTimerMode(): Single<Int> =
        Single.defer { Single.just(getTimerMode()) }
            .subscribeOn(Schedulers.io())

    fun containsTimerMode() = contains(SettingConstants.KEY_TIMER_MODE)

    fun containsRxTimerMode() =
        Single.defer { Single.just(containsTimerMode()) }
            .subscribeOn(Schedulers.io())

    fun putTimerMode(timerMode: Int?) = edit().putTimerMode(timerMode).apply().run { this@SettingPrefs }

    fun putRxTimerMode(timerMode: Int?) = edit().putRxTimerMode(timerMode)

    fun setTimerMode(timerMode: Int?) = edit().setTimerMode(timerMode).apply().run { this@SettingPrefs }

    fun setRxTimerMode(timerMode: Int?) = edit().setRxTimerMode(timerMode)

    fun removeTimerMode() =
        edit().remove(SettingConstants.KEY_TIMER_MODE).apply().run { this@SettingPrefs }

    fun removeRxTimerMode() = edit().removeRxTimerMode()

    fun observeRxTimerMode() = edit().observeRxTimerMode()

    /**
     * An absent key gives DEFAULT_APP_VERSION. containsAppVersion tells a stored version equal to
     * that default apart from no stored version at all.
     */
    fun getAppVersion(): Int =
        if (contains(SettingConstants.KEY_APP_VERSION))
            getInt(SettingConstants.KEY_APP_VERSION, 0)
        else SettingConstants.DEFAULT_APP_VERSION

    fun getRxAppVersion(): Single<Int> =
        Single.defer { Single.just(getAppVersion()) }
            .subscribeOn(Schedulers.io())

    fun containsAppVersion() = contains(SettingConstants.KEY_APP_VERSION)

    fun containsRxAppVersion() =
        Single.defer { Single.just(containsAppVersion()) }
            .subscribeOn(Schedulers.io())

    fun putAppVersion(appVersion: Int?) = edit().putAppVersion(appVersion).apply().run { this@SettingPrefs }

    fun putRxAppVersion(appVersion: Int?) = edit().putRxAppVersion(appVersion)

    fun setAppVersion(appVersion: Int?) = edit().setAppVersion(appVersion).apply().run { this@SettingPrefs }

    fun setRxAppVersion(appVersion: Int?) = edit().setRxAppVersion(appVersion)

    fun removeAppVersion() =
        edit().remove(SettingConstants.KEY_APP_VERSION).apply().run { this@SettingPrefs }

    fun removeRxAppVersion() = edit().removeRxAppVersion()

    fun observeRxAppVersion() = edit().observeRxAppVersion()

    /**
     * Boolean read for KEY_CAN_SHOW_RATE; a stored value always overrides DEFAULT_CAN_SHOW_RATE.
     */
    fun getCanShowRate(): Boolean =
        if (contains(SettingConstants.KEY_CAN_SHOW_RATE))
            getBoolean(SettingConstants.KEY_CAN_SHOW_RATE, false)
        else SettingConstants.DEFAULT_CAN_SHOW_RATE

    fun getRxCanShowRate(): Single<Boolean> =
        Single.defer { Single.just(getCanShowRate()) }
            .subscribeOn(Schedulers.io())

    /**
     * Same read as getCanShowRate under the is- prefix.
     */
    fun isCanShowRate(): Boolean =
        if (contains(SettingConstants.KEY_CAN_SHOW_RATE))
            getBoolean(SettingConstants.KEY_CAN_SHOW_RATE, false)
        else SettingConstants.DEFAULT_CAN_SHOW_RATE

    fun isRxCanShowRate(): Single<Boolean> =
        Single.defer { Single.just(isCanShowRate()) }
            .subscribeOn(Schedulers.io())

    fun containsCanShowRate() = contains(SettingConstants.KEY_CAN_SHOW_RATE)

    fun containsRxCanShowRate() =
        Single.defer { Single.just(containsCanShowRate()) }
            .subscribeOn(Schedulers.io())

    fun putCanShowRate(canShowRate: Boolean?) = edit().putCanShowRate(canShowRate).apply().run { this@SettingPrefs }

    fun putRxCanShowRate(canShowRate: Boolean?) = edit().putRxCanShowRate(canShowRate)

    fun setCanShowRate(canShowRate: Boolean?) = edit().setCanShowRate(canShowRate).apply().run { this@SettingPrefs }

    fun setRxCanShowRate(canShowRate: Boolean?) = edit().setRxCanShowRate(canShowRate)

    fun removeCanShowRate() =
        edit().remove(SettingConstants.KEY_CAN_SHOW_RATE).apply().run { this@SettingPrefs }

    fun removeRxCanShowRate() = edit().removeRxCanShowRate()

    fun observeRxCanShowRate() = edit().observeRxCanShowRate()

    /**
     * Long read for KEY_RATE_VIEW_SHOW_LAST. An absent key gives DEFAULT_RATE_VIEW_SHOW_LAST
     * rather than 0.
     */
    fun getRateViewShowLast(): Long =
        if (contains(SettingConstants.KEY_RATE_VIEW_SHOW_LAST))
            getLong(SettingConstants.KEY_RATE_VIEW_SHOW_LAST, 0)
        else SettingConstants.DEFAULT_RATE_VIEW_SHOW_LAST

    fun getRxRateViewShowLast(): Single<Long> =
        Single.defer { Single.just(getRateViewShowLast()) }
            .subscribeOn(Schedulers.io())

    fun containsRateViewShowLast() = contains(SettingConstants.KEY_RATE_VIEW_SHOW_LAST)

    fun containsRxRateViewShowLast() =
        Single.defer { Single.just(containsRateViewShowLast()) }
            .subscribeOn(Schedulers.io())

    fun putRateViewShowLast(rateViewShowLast: Long?) = edit().putRateViewShowLast(rateViewShowLast).apply().run { this@SettingPrefs }

    fun putRxRateViewShowLast(rateViewShowLast: Long?) = edit().putRxRateViewShowLast(rateViewShowLast)

    fun setRateViewShowLast(rateViewShowLast: Long?) = edit().setRateViewShowLast(rateViewShowLast).apply().run { this@SettingPrefs }

    fun setRxRateViewShowLast(rateViewShowLast: Long?) = edit().setRxRateViewShowLast(rateViewShowLast)

    fun removeRateViewShowLast() =
        edit().remove(SettingConstants.KEY_RATE_VIEW_SHOW_LAST).apply().run { this@SettingPrefs }

    fun removeRxRateViewShowLast() = edit().removeRxRateViewShowLast()

    fun observeRxRateViewShowLast() = edit().observeRxRateViewShowLast()

    /**
     * Int read for KEY_RATE_VIEW_SHOW_COUNT. Example: a stored 2 gives 2; after
     * removeRateViewShowCount, DEFAULT_RATE_VIEW_SHOW_COUNT.
     */
    fun getRateViewShowCount(): Int =
        if (contains(SettingConstants.KEY_RATE_VIEW_SHOW_COUNT))
            getInt(SettingConstants.KEY_RATE_VIEW_SHOW_COUNT, 0)
        else SettingConstants.DEFAULT_RATE_VIEW_SHOW_COUNT

    fun getRxRateViewShowCount(): Single<Int> =
        Single.defer { Single.just(getRateViewShowCount()) }
            .subscribeOn(Schedulers.io())

    fun containsRateViewShowCount() = contains(SettingConstants.KEY_RATE_VIEW_SHOW_COUNT)

    fun containsRxRateViewShowCount() =
        Single.defer { Single.just(containsRateViewShowCount()) }
            .subscribeOn(Schedulers.io())

    /**
     * Stores through its own editor. Raising the count takes a separate getRateViewShowCount
     * first, since this method only writes the value it is given.
     */
    fun putRateViewShowCount(rateViewShowCount: Int?) = edit().putRateViewShowCount(rateViewShowCount).apply().run { this@SettingPrefs }

    fun putRxRateViewShowCount(rateViewShowCount: Int?) = edit().putRxRateViewShowCount(rateViewShowCount)

    fun setRateViewShowCount(rateViewShowCount: Int?) = edit().setRateViewShowCount(rateViewShowCount).apply().run { this@SettingPrefs }

    fun setRxRateViewShowCount(rateViewShowCount: Int?) = edit().setRxRateViewShowCount(rateViewShowCount)

    fun removeRateViewShowCount() =
        edit().remove(SettingConstants.KEY_RATE_VIEW_SHOW_COUNT).apply().run { this@SettingPrefs }

    fun removeRxRateViewShowCount() = edit().removeRxRateViewShowCount()

    fun observeRxRateViewShowCount() = edit().observeRxRateViewShowCount()

    /**
     * Int read for KEY_APP_SHOW_COUNT with DEFAULT_APP_SHOW_COUNT for an absent key.
     */
    fun getAppShowCount(): Int =
        if (contains(SettingConstants.KEY_APP_SHOW_COUNT))
            getInt(SettingConstants.KEY_APP_SHOW_COUNT, 0)
        else SettingConstants.DEFAULT_APP_SHOW_COUNT

    fun getRxAppShowCount(): Single<Int> =
        Single.defer { Single.just(getAppShowCount()) }
            .subscribeOn(Schedulers.io())

    fun containsAppShowCount() = contains(SettingConstants.KEY_APP_SHOW_COUNT)

    fun containsRxAppShowCount() =
        Single.defer { Single.just(containsAppShowCount()) }
            .subscribeOn(Schedulers.io())

    fun putAppShowCount(appShowCount: Int?) = edit().putAppShowCount(appShowCount).apply().run { this@SettingPrefs }

    fun putRxAppShowCount(appShowCount: Int?) = edit().putRxAppShowCount(appShowCount)

    fun setAppShowCount(appShowCount: Int?) = edit().setAppShowCount(appShowCount).apply().run { this@SettingPrefs }

    fun setRxAppShowCount(appShowCount: Int?) = edit().setRxAppShowCount(appShowCount)

    fun removeAppShowCount() =
        edit().remove(SettingConstants.KEY_APP_SHOW_COUNT).apply().run { this@SettingPrefs }

    fun removeRxAppShowCount() = edit().removeRxAppShowCount()

    fun observeRxAppShowCount() = edit().observeRxAppShowCount()

    /**
     * Int read for KEY_MAKE_BOOKMARKS; an absent key gives DEFAULT_MAKE_BOOKMARKS.
     */
    fun getMakeBookmarks(): Int =
        if (contains(SettingConstants.KEY_MAKE_BOOKMARKS))
            getInt(SettingConstants.KEY_MAKE_BOOKMARKS, 0)
        else SettingConstants.DEFAULT_MAKE_BOOKMARKS

    fun getRxMakeBookmarks(): Single<Int> =
        Single.defer { Single.just(getMakeBookmarks()) }
            .subscribeOn(Schedulers.io())

    fun containsMakeBookmarks() = contains(SettingConstants.KEY_MAKE_BOOKMARKS)

    fun containsRxMakeBookmarks() =
        Single.defer { Single.just(containsMakeBookmarks()) }
            .subscribeOn(Schedulers.io())

    fun putMakeBookmarks(makeBookmarks: Int?) = edit().putMakeBookmarks(makeBookmarks).apply().run { this@SettingPrefs }

    fun putRxMakeBookmarks(makeBookmarks: Int?) = edit().putRxMakeBookmarks(makeBookmarks)

    fun setMakeBookmarks(makeBookmarks: Int?) = edit().setMakeBookmarks(makeBookmarks).apply().run { this@SettingPrefs }

    fun setRxMakeBookmarks(makeBookmarks: Int?) = edit().setRxMakeBookmarks(makeBookmarks)

    fun removeMakeBookmarks() =
        edit().remove(SettingConstants.KEY_MAKE_BOOKMARKS).apply().run { this@SettingPrefs }

    fun removeRxMakeBookmarks() = edit().removeRxMakeBookmarks()

    fun observeRxMakeBookmarks() = edit().observeRxMakeBookmarks()

    /**
     * Int read for KEY_MAKE_PHOTOS; an absent key gives DEFAULT_MAKE_PHOTOS.
     */
    fun getMakePhotos(): Int =
        if (contains(SettingConstants.KEY_MAKE_PHOTOS))
            getInt(SettingConstants.KEY_MAKE_PHOTOS, 0)
        else SettingConstants.DEFAULT_MAKE_PHOTOS

    fun getRxMakePhotos(): Single<Int> =
        Single.defer { Single.just(getMakePhotos()) }
            .subscribeOn(Schedulers.io())

    fun containsMakePhotos() = contains(SettingConstants.KEY_MAKE_PHOTOS)

    fun containsRxMakePhotos() =
        Single.defer { Single.just(containsMakePhotos()) }
            .subscribeOn(Schedulers.io())

    fun putMakePhotos(makePhotos: Int?) = edit().putMakePhotos(makePhotos).apply().run { this@SettingPrefs }

    fun putRxMakePhotos(makePhotos: Int?) = edit().putRxMakePhotos(makePhotos)

    fun setMakePhotos(makePhotos: Int?) = edit().setMakePhotos(makePhotos).apply().run { this@SettingPrefs }

    fun setRxMakePhotos(makePhotos: Int?) = edit().setRxMakePhotos(makePhotos)

    fun removeMakePhotos() =
        edit().remove(SettingConstants.KEY_MAKE_PHOTOS).apply().run { this@SettingPrefs }

    fun removeRxMakePhotos() = edit().removeRxMakePhotos()

    fun observeRxMakePhotos() = edit().observeRxMakePhotos()

    /**
     * Int read for KEY_MAKE_SHOWS_PHOTOS; an absent key gives DEFAULT_MAKE_SHOWS_PHOTOS.
     */
    fun getMakeShowsPhotos(): Int =
        if (contains(SettingConstants.KEY_MAKE_SHOWS_PHOTOS))
            getInt(SettingConstants.KEY_MAKE_SHOWS_PHOTOS, 0)
        else SettingConstants.DEFAULT_MAKE_SHOWS_PHOTOS

    fun getRxMakeShowsPhotos(): Single<Int> =
        Single.defer {  Single.just(getMakeShowsPhotos()) }
            .subscribeOn(Schedulers.io())

    fun containsMakeShowsPhotos() = contains(SettingConstants.KEY_MAKE_SHOWS_PHOTOS)

    fun containsRxMakeShowsPhotos() =
        Single.defer { Single.just(containsMakeShowsPhotos()) }
            .subscribeOn(Schedulers.io())

    fun putMakeShowsPhotos(makeShowsPhotos: Int?) = edit().putMakeShowsPhotos(makeShowsPhotos).apply().run { this@SettingPrefs }

    fun putRxMakeShowsPhotos(makeShowsPhotos: Int?) = edit().putRxMakeShowsPhotos(makeShowsPhotos)

    fun setMakeShowsPhotos(makeShowsPhotos: Int?) = edit().setMakeShowsPhotos(makeShowsPhotos).apply().run { this@SettingPrefs }

    fun setRxMakeShowsPhotos(makeShowsPhotos: Int?) = edit().setRxMakeShowsPhotos(makeShowsPhotos)

    fun removeMakeShowsPhotos() =
        edit().remove(SettingConstants.KEY_MAKE_SHOWS_PHOTOS).apply().run { this@SettingPrefs }

    fun removeRxMakeShowsPhotos() = edit().removeRxMakeShowsPhotos()

    fun observeRxMakeShowsPhotos() = edit().observeRxMakeShowsPhotos()

    /**
     * Returns the stored text under KEY_IMAGE_CONTOURS unparsed, or DEFAULT_IMAGE_CONTOURS when
     * the key is absent.
     */
    fun getImageContours(): String =
        if (contains(SettingConstants.KEY_IMAGE_CONTOURS))
            getString(SettingConstants.KEY_IMAGE_CONTOURS, "")
        else SettingConstants.DEFAULT_IMAGE_CONTOURS

    fun getRxImageContours(): Single<String> =
        Single.defer { Single.just(getImageContours()) }
            .subscribeOn(Schedulers.io())

    fun containsImageContours() = contains(SettingConstants.KEY_IMAGE_CONTOURS)

    fun containsRxImageContours() =
        Single.defer { Single.just(containsImageContours()) }
            .subscribeOn(Schedulers.io())

    fun putImageContours(imageContours: String?) = edit().putImageContours(imageContours).apply().run { this@SettingPrefs }

    fun putRxImageContours(imageContours: String?) = edit().putRxImageContours(imageContours)

    /**
     * Despite the space before its parameter list, this is an ordinary member; it commits through
     * its own editor and returns this instance.
     */
    fun setImageContours (imageContours: String?) = edit().setImageContours(imageContours).apply().run { this@SettingPrefs }

    fun setRxImageContours (imageContours: String?) = edit().setRxImageContours(imageContours)

    fun removeImageContours() =
        edit().remove(SettingConstants.KEY_IMAGE_CONTOURS).apply().run { this@SettingPrefs }

    fun removeRxImageContours() = edit().removeRxImageContours()

    fun observeRxImageContours() = edit().observeRxImageContours()

    /**
     * Boolean read for KEY_TRIAL_ENABLED. It is a separate key from KEY_TRIAL_EXIST, and the two
     * are read independently.
     */
    fun getTrialEnabled(): Boolean =
        if (contains(SettingConstants.KEY_TRIAL_ENABLED))
            getBoolean(SettingConstants.KEY_TRIAL_ENABLED, false)
        else SettingConstants.DEFAULT_TRIAL_ENABLED

    fun getRxTrialEnabled(): Single<Boolean> =
        Single.defer { Single.just(getTrialEnabled()) }
            .subscribeOn(Schedulers.io())

    /**
     * Same read as getTrialEnabled under the is- prefix.
     */
    fun isTrialEnabled(): Boolean =
        if (contains(SettingConstants.KEY_TRIAL_ENABLED))
            getBoolean(SettingConstants.KEY_TRIAL_ENABLED, false)
        else SettingConstants.DEFAULT_TRIAL_ENABLED

    fun isRxTrialEnabled(): Single<Boolean> =
        Single.defer { Single.just(isTrialEnabled()) }
            .subscribeOn(Schedulers.io())

    fun containsTrialEnabled() = contains(SettingConstants.KEY_TRIAL_ENABLED)

    fun containsRxTrialEnabled() =
        Single.defer { Single.just(containsTrialEnabled()) }
            .subscribeOn(Schedulers.io())

    fun putTrialEnabled(trialEnabled: Boolean?) = edit().putTrialEnabled(trialEnabled).apply().run { this@SettingPrefs }

    fun putRxTrialEnabled(trialEnabled: Boolean?) = edit().putRxTrialEnabled(trialEnabled)

    fun setTrialEnabled(trialEnabled: Boolean?) = edit().setTrialEnabled(trialEnabled).apply().run { this@SettingPrefs }

    fun setRxTrialEnabled(trialEnabled: Boolean?) = edit().setRxTrialEnabled(trialEnabled)

    fun removeTrialEnabled() =
        edit().remove(SettingConstants.KEY_TRIAL_ENABLED).apply().run { this@SettingPrefs }

    fun removeRxTrialEnabled() = edit().removeRxTrialEnabled()

    fun observeRxTrialEnabled() = edit().observeRxTrialEnabled()

    /**
     * Boolean read for KEY_CAN_SHOW_GALLERY_CONTOUR with DEFAULT_CAN_SHOW_GALLERY_CONTOUR for an
     * absent key.
     */
    fun getCanShowGalleryContour(): Boolean =
        if (contains(SettingConstants.KEY_CAN_SHOW_GALLERY_CONTOUR))
            getBoolean(SettingConstants.KEY_CAN_SHOW_GALLERY_CONTOUR, false)
        else SettingConstants.DEFAULT_CAN_SHOW_GALLERY_CONTOUR

    fun getRxCanShowGalleryContour(): Single<Boolean> =
        Single.defer { Single.just(getCanShowGalleryContour()) }
            .subscribeOn(Schedulers.io())

    /**
     * Same read as getCanShowGalleryContour; the two forms always return the same value.
     */
    fun isCanShowGalleryContour(): Boolean =
        if (contains(SettingConstants.KEY_CAN_SHOW_GALLERY_CONTOUR))
            getBoolean(SettingConstants.KEY_CAN_SHOW_GALLERY_CONTOUR, false)
        else SettingConstants.DEFAULT_CAN_SHOW_GALLERY_CONTOUR

    fun isRxCanShowGalleryContour(): Single<Boolean> =
        Single.defer { Single.just(isCanShowGalleryContour()) }
            .subscribeOn(Schedulers.io())

    fun containsCanShowGalleryContour() = contains(SettingConstants.KEY_CAN_SHOW_GALLERY_CONTOUR)

    /**
     * Emits presence only: false for an absent key whatever DEFAULT_CAN_SHOW_GALLERY_CONTOUR is.
     */
    fun containsRxCanShowGalleryContour() =
        Single.defer { Single.just(containsCanShowGalleryContour())}
            .subscribeOn(Schedulers.io())

    fun putCanShowGalleryContour(canShowGalleryContour: Boolean?) = edit().putCanShowGalleryContour(canShowGalleryContour).apply().run { this@SettingPrefs }

    fun putRxCanShowGalleryContour(canShowGalleryContour: Boolean?) = edit().putRxCanShowGalleryContour(canShowGalleryContour)

    fun setCanShowGalleryContour(canShowGalleryContour: Boolean?) = edit().setCanShowGalleryContour(canShowGalleryContour).apply().run { this@SettingPrefs }

    fun setRxCanShowGalleryContour(canShowGalleryContour: Boolean?) = edit().setRxCanShowGalleryContour(canShowGalleryContour)

    fun removeCanShowGalleryContour() =
        edit().remove(SettingConstants.KEY_CAN_SHOW_GALLERY_CONTOUR).apply().run { this@SettingPrefs }

    fun removeRxCanShowGalleryContour() = edit().removeRxCanShowGalleryContour()

    fun observeRxCanShowGalleryContour() = edit().observeRxCanShowGalleryContour()

    /**
     * Boolean read for KEY_RELOCATE_COMPLETE. It is independent of KEY_RELOCATE_PROCESS; nothing
     * here keeps the two flags consistent with each other.
     */
    fun getRelocateComplete(): Boolean =
        if (contains(SettingConstants.KEY_RELOCATE_COMPLETE))
            getBoolean(SettingConstants.KEY_RELOCATE_COMPLETE, false)
        else SettingConstants.DEFAULT_RELOCATE_COMPLETE

    fun getRxRelocateComplete(): Single<Boolean> =
        Single.defer { Single.just(getRelocateComplete()) }
            .subscribeOn(Schedulers.io())

    /**
     * Same read as getRelocateComplete under the is- prefix.
     */
    fun isRelocateComplete(): Boolean =
        if (contains(SettingConstants.KEY_RELOCATE_COMPLETE))
            getBoolean(SettingConstants.KEY_RELOCATE_COMPLETE, false)
        else SettingConstants.DEFAULT_RELOCATE_COMPLETE

    fun isRxRelocateComplete(): Single<Boolean> =
        Single.defer { Single.just(isRelocateComplete()) }
            .subscribeOn(Schedulers.io())

    fun containsRelocateComplete() = contains(SettingConstants.KEY_RELOCATE_COMPLETE)

    fun containsRxRelocateComplete() =
        Single.defer { Single.just(containsRelocateComplete()) }
            .subscribeOn(Schedulers.io())

    fun putRelocateComplete(relocateComplete: Boolean?) = edit().putRelocateComplete(relocateComplete).apply().run { this@SettingPrefs }

    fun putRxRelocateComplete(relocateComplete: Boolean?) = edit().putRxRelocateComplete(relocateComplete)

    fun setRelocateComplete(relocateComplete: Boolean?) = edit().setRelocateComplete(relocateComplete).apply().run { this@SettingPrefs }

    fun setRxRelocateComplete(relocateComplete: Boolean?) = edit().setRxRelocateComplete(relocateComplete)

    fun removeRelocateComplete() =
        edit().remove(SettingConstants.KEY_RELOCATE_COMPLETE).apply().run { this@SettingPrefs }

    fun removeRxRelocateComplete() = edit().removeRxRelocateComplete()

    fun observeRxRelocateComplete() = edit().observeRxRelocateComplete()

    /**
     * Boolean read for KEY_RELOCATE_PROCESS, with DEFAULT_RELOCATE_PROCESS while the key is
     * absent.
     */
    fun getRelocateProcess(): Boolean =
        if (contains(SettingConstants.KEY_RELOCATE_PROCESS))
            getBoolean(SettingConstants.KEY_RELOCATE_PROCESS, false)
        else SettingConstants.DEFAULT_RELOCATE_PROCESS

    fun getRxRelocateProcess(): Single<Boolean> =
        Single.defer { Single.just(getRelocateProcess()) }
            .subscribeOn(Schedulers.io())


    /**
     * Same read as getRelocateProcess under the is- prefix.
     */
    fun isRelocateProcess(): Boolean =
        if (contains(SettingConstants.KEY_RELOCATE_PROCESS))
            getBoolean(SettingConstants.KEY_RELOCATE_PROCESS, false)
        else SettingConstants.DEFAULT_RELOCATE_PROCESS

    fun isRxRelocateProcess(): Single<Boolean> =
        Single.defer { Single.just(isRelocateProcess()) }
            .subscribeOn(Schedulers.io())


    fun containsRelocateProcess() = contains(SettingConstants.KEY_RELOCATE_PROCESS)

    fun containsRxRelocateProcess() =
        Single.defer { Single.just(containsRelocateProcess()) }
            .subscribeOn(Schedulers.io())


    /**
     * Commits through its own editor. Setting this flag and KEY_RELOCATE_COMPLETE through two
     * helpers means two separate apply() calls, not one combined edit.
     */
    fun putRelocateProcess(relocateProcess: Boolean?) = edit().putRelocateProcess(relocateProcess).apply().run { this@SettingPrefs }

    fun putRxRelocateProcess(relocateProcess: Boolean?) = edit().putRxRelocateProcess(relocateProcess)

    fun setRelocateProcess(relocateProcess: Boolean?) = edit().setRelocateProcess(relocateProcess).apply().run { this@SettingPrefs }

    fun setRxRelocateProcess(relocateProcess: Boolean?) = edit().setRxRelocateProcess(relocateProcess)

    fun removeRelocateProcess() =
        edit().remove(SettingConstants.KEY_RELOCATE_PROCESS).apply().run { this@SettingPrefs }

    fun removeRxRelocateProcess() = edit().removeRxRelocateProcess()

    /**
     * Like the other observe methods, this allocates an editor only to reach
     * relocateProcessSubject, which every editor shares.
     */
    fun observeRxRelocateProcess() = edit().observeRxRelocateProcess()

    /**
     * Holds the single shared SettingPrefs, so all callers use one set of subjects and one wrapped
     * preferences object.
     */
    companion object {
        // @Volatile makes an instance written by one thread visible to the unsynchronized first
        // read in get on other threads, which the double-checked pattern relies on.
        @Volatile private var instance: SettingPrefs? = null

        // The first null check skips locking once the instance exists. The second check inside
        // synchronized(this) stops two threads that both saw null from each building an instance.
        // Only the first caller's context is used, and only to fetch the preferences; the context
        // itself is not kept by this class.
        fun get(context: Context) = instance ?: synchronized(this) {
            // also assigns instance before the lock is released, so a thread waiting on the lock
            // finds it set on its recheck.
            instance ?: SettingPrefs(getWrapped(context)).also { instance = it }
        }

        // Opens the preferences file named CachePreferences in MODE_PRIVATE, which keeps it
        // private to this app. Within a process Android hands back the same SharedPreferences
        // object for a given name, so repeated lookups share one in-memory copy.
        private fun getWrapped(context: Context) =
            context.getSharedPreferences("CachePreferences", Context.MODE_PRIVATE)
    }
}
