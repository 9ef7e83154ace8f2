// Stand-in for the app's backend (not a copy of it): the catalogue from data.json and what requests stored.
package org.lorrario.photoideas.stubs.server

import java.security.SecureRandom
import kotlin.math.roundToLong

class Cat(val id: Int, val name: String, val paid: Boolean)
class Img(val id: Int, val cats: List<Int>, val author: Int, var views: Int, val added: String, val paid: Boolean,
          val pros: List<String>, val cons: List<String>)
class Account(val id: Int, val email: String?, var name: String?, val avatar: String? = null)

@Suppress("UNCHECKED_CAST")
class StandInState(private val data: Map<String, Any?>) {
    private fun list(key: String) = data[key] as List<Map<String, Any?>>
    private fun Any?.int() = (this as Number).toInt()

    private val cats = list("categories").map { Cat(it["id"].int(), it["name"] as String, it["paid"] == true) }
    private val images = list("images").map {
        Img(it["id"].int(), (it["categories"] as List<Any?>).map { c -> c.int() }, it["author"].int(), it["views"].int(),
            it["added"] as String, it["paid"] == true, it["hint_pros"] as List<String>, it["hint_cons"] as List<String>)
    }
    private val authors = list("authors").associateBy { it["id"].int() }
    private val home = data["home"] as Map<String, Any?>
    private val random = SecureRandom()

    val codes = HashMap<String, String>()
    private val pendingNames = HashMap<String, String?>()
    private val accounts = ArrayList<Account>()
    private val socials = HashMap<String, Account>()
    private val tokens = HashMap<String, Account>()
    private val bookmarks = HashMap<Int, LinkedHashMap<Int, List<Int>>>()
    val feedback = ArrayList<Map<String, Any?>>()
    val payments = ArrayList<Map<String, Any?>>()
    private val instaUsers = LinkedHashMap<String, Long>()
    private val instaCodes = HashMap<String, Pair<String, String>>()
    private val instaTokens = HashMap<String, String>()
    private val files = HashMap<String, ByteArray>()

    init {
        val insta = data["instagram"] as Map<String, Any?>
        instaUsers[insta["username"] as String] = (insta["id"] as Number).toLong()
    }

    fun route(c: Call): Reply {
        val p = c.path.trimEnd('/')
        val seg = p.split('/')
        return when {
            p == "reg/email" -> post(c) { sendCode(c, true) }
            p == "auth/email" -> post(c) { sendCode(c, false) }
            p == "reg/code" -> post(c) { checkCode(c) }
            p == "auth/socials" -> post(c) { social(c) }
            p == "payment" || p == "v2/payment" -> post(c) { record(payments, c, c.body) }
            p == "images" -> get(c) { c.int("category_id").let { id -> page(c, images.filter { id == null || id in it.cats }).map { image(c, it) } } }
            p == "images/related" -> post(c) { page(c, related(c)).map { image(c, it) } }
            p == "v2/images/related" -> post(c) { related(c).let { all -> mapOf("images" to page(c, all).map { image(c, it) }, "ideas" to all.size) } }
            p == "v2/images/my" -> myImages(c)
            p == "categories" -> get(c) { page(c, search(c, cats), 20).map { category(c, it) } }
            p == "categories/my" -> myCategories(c)
            p == "categories/related" -> post(c) { page(c, filters(c)).map { mapOf("id" to it.id, "name" to it.name) } }
            p == "categories/top" -> get(c) { page(c, cats.sortedByDescending { ideas(it) }, 10).map { category(c, it, 4) } }
            p == "categories/popular" -> get(c) { page(c, cats.sortedByDescending { cat -> inCat(cat).sumBy { it.views } }).map { category(c, it) } }
            p == "feedback/types" -> get(c) { list("feedback_types").map { mapOf("id" to it["id"].int(), "name" to it["name"]) } }
            p == "feedback/submit" -> post(c) { submitFeedback(c) }
            p == "home" -> get(c) { home(c) }
            p == "options" -> get(c) { options(c) }
            p == "bookmark" -> post(c) { bookmark(c) }
            seg.size == 2 && seg[0] == "image" -> post(c) { imageFull(c, seg[1].toIntOrNull()) }
            seg[0] == "files" -> { need(c, "GET"); file(seg) }
            p == "instagram/oauth/authorize" -> { need(c, "GET"); authorize(c) }
            p == "instagram/oauth/access_token" -> { need(c, "POST"); jsonReply(accessToken(c)) }
            seg.size == 2 && seg[0] == "graph" -> { need(c, "GET"); jsonReply(profile(c, seg[1])) }
            p == "currency/latest" -> { need(c, "GET"); jsonReply(rates(c)) }
            else -> throw HttpError(404, "No such endpoint: ${c.method} /${c.path}")
        }
    }

    fun jsonReply(value: Any?, code: Int = 200) =
        Reply(code, "application/json; charset=utf-8", ApiStandIn.json.toJson(value).toByteArray())

    private fun need(c: Call, method: String) { if (c.method != method) throw HttpError(405, "Use $method for /${c.path}") }
    private fun get(c: Call, f: () -> Any?) = need(c, "GET").let { jsonReply(mapOf("data" to f())) }
    private fun post(c: Call, f: () -> Any?) = need(c, "POST").let { jsonReply(mapOf("data" to f())) }

    private fun <T> page(c: Call, all: List<T>, defLimit: Int = 20): List<T> {
        val limit = c.int("limit") ?: defLimit
        val offset = c.int("offset") ?: 0
        if (limit < 0 || offset < 0) throw HttpError(400, "limit and offset must not be negative")
        return all.drop(offset).take(limit)
    }

    private fun user(c: Call) = c.authorization?.removePrefix("Bearer")?.trim()?.let { tokens[it] }
    private fun auth(c: Call) = user(c) ?: throw HttpError(401, "Sign in first")
    private fun ids(c: Call) = (c.body["category_ids"] as? List<Any?>).orEmpty().mapNotNull { (it as? Number)?.toInt() }

    private fun inCat(cat: Cat) = images.filter { cat.id in it.cats }
    private fun ideas(cat: Cat) = images.count { cat.id in it.cats }
    private fun search(c: Call, from: List<Cat>) =
        c.query["search"]?.trim()?.takeIf { it.isNotEmpty() }?.let { s -> from.filter { it.name.contains(s, true) } } ?: from

    // Images in every one of the selected categories (all images when none is selected).
    private fun related(c: Call) = ids(c).let { sel -> images.filter { it.cats.containsAll(sel) } }

    // Further categories that narrow the selection, most frequent first.
    private fun filters(c: Call): List<Cat> {
        val sel = ids(c)
        val counts = related(c).flatMap { it.cats }.filter { it !in sel }.groupingBy { it }.eachCount()
        return cats.filter { it.id in counts }.sortedByDescending { counts[it.id] }
    }

    private fun image(c: Call, i: Img) = mapOf(
        "id" to i.id, "paid" to i.paid, "linkto" to if (i.paid) "payout" else "image", "url" to "${c.base}files/image/${i.id}.png",
        "contour_black_url" to "${c.base}files/contour/${i.id}/black.svg", "contour_white_url" to "${c.base}files/contour/${i.id}/white.svg",
        "author" to authors[i.author]?.get("name"))

    private fun category(c: Call, cat: Cat, withImages: Int = 0, ideas: Int = ideas(cat)) = mapOf(
        "id" to cat.id, "name" to cat.name, "ideas" to ideas, "paid" to cat.paid, "linkto" to if (cat.paid) "payout" else "category",
        "image_rectangle" to "${c.base}files/category/${cat.id}/rect.png", "image_thumb" to "${c.base}files/category/${cat.id}/thumb.png",
        "images" to inCat(cat).take(withImages).map { image(c, it) })

    private fun imageFull(c: Call, id: Int?): Map<String, Any?> {
        val i = images.firstOrNull { it.id == id } ?: throw HttpError(404, "No image $id")
        i.views++
        val within = ids(c).ifEmpty { i.cats }
        val similar = images.filter { it !== i && it.cats.any { x -> x in within } }
            .sortedByDescending { it.cats.count { x -> x in within } }
        val author = authors[i.author]
        return image(c, i) + mapOf(
            "author_url" to author?.get("url"), "author_image" to "${c.base}files/avatar/${i.author}.png", "views" to i.views.toString(),
            "similar" to page(c, similar).map { image(c, it) }, "categories" to cats.filter { it.id in i.cats }.map { category(c, it) },
            "bookmarked" to (user(c)?.let { bookmarks[it.id]?.containsKey(i.id) } ?: false), "hint_pros" to i.pros, "hint_cons" to i.cons)
    }

    private fun home(c: Call): Map<String, Any?> {
        val newest = images.sortedByDescending { it.added }
        val recent = cats.sortedByDescending { cat -> inCat(cat).map { it.added }.sorted().lastOrNull() ?: "" }
        return mapOf("lastUpdated" to newest.firstOrNull()?.added, "newIdeas" to newest.take(home["new_ideas"].int()).map { image(c, it) },
            "categories" to recent.take(home["categories"].int()).map { category(c, it, home["category_images"].int()) })
    }

    private fun options(c: Call): Map<String, Any?> {
        val os = c.query["os"] ?: throw HttpError(400, "os is required")
        val opts = (data["options"] as Map<String, Map<String, Any?>>)[os] ?: throw HttpError(404, "No options for $os")
        return mapOf("trials_enabled" to (opts["trials_enabled"] == true))
    }

    private fun bookmark(c: Call): Map<String, Any?> {
        val u = auth(c)
        val id = (c.body["image_id"] as? Number)?.toInt()
        val img = images.firstOrNull { it.id == id } ?: throw HttpError(404, "No image $id")
        val set = c.body["set"] as? Boolean ?: true
        val mine = bookmarks.getOrPut(u.id) { LinkedHashMap() }
        if (set) mine[img.id] = ids(c).filter { it in img.cats }.ifEmpty { img.cats } else mine.remove(img.id)
        return mapOf("image_id" to img.id, "bookmarked" to set, "ideas" to mine.size)
    }

    private fun myImages(c: Call): Reply {
        need(c, "GET")
        val cat = c.int("category_id")
        val mine = bookmarks[auth(c).id].orEmpty().entries.reversed().filter { cat == null || cat in it.value }
        return jsonReply(mapOf("data" to page(c, mine).map { e -> image(c, images.first { it.id == e.key }) }, "ideas" to mine.size))
    }

    private fun myCategories(c: Call): Reply {
        need(c, "GET")
        val mine = bookmarks[auth(c).id].orEmpty()
        val found = search(c, cats).filter { cat -> mine.values.any { cat.id in it } }
        val count = { cat: Cat -> mine.values.count { cat.id in it } }
        val total = mine.values.count { v -> found.any { it.id in v } }
        return jsonReply(mapOf("data" to page(c, found, 10).map { category(c, it, 0, count(it)) }, "ideas" to total))
    }

    private fun email(c: Call): String {
        val email = (c.body["email"] as? String)?.trim()?.toLowerCase()
        if (email == null || !Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(email)) throw HttpError(400, "Enter a valid e-mail")
        return email
    }

    private fun sendCode(c: Call, register: Boolean): Map<String, Any?> {
        val email = email(c)
        val known = accounts.any { it.email == email }
        if (register && known) throw HttpError(409, "This e-mail is already registered, sign in instead")
        if (!register && !known && email !in pendingNames) throw HttpError(404, "No account with this e-mail")
        if (register) pendingNames[email] = c.body["name"] as? String
        val code = "%04d".format(random.nextInt(10000))
        codes[email] = code
        println("[api stand-in] e-mail to $email: your code is $code")
        return mapOf("email" to email)
    }

    private fun checkCode(c: Call): Map<String, Any?> {
        val email = email(c)
        val code = c.body["code"]?.toString()
        if (code == null || codes[email] != code) throw HttpError(400, "Wrong code")
        codes.remove(email)
        val acc = accounts.firstOrNull { it.email == email } ?: newAccount(email, pendingNames.remove(email))
        return login(acc)
    }

    private fun social(c: Call): Map<String, Any?> {
        val network = c.body["network"] as? String ?: throw HttpError(400, "network is required")
        val id = c.body["id"]?.toString() ?: throw HttpError(400, "id is required")
        val acc = socials.getOrPut("$network:$id") {
            newAccount((c.body["email"] as? String)?.trim()?.toLowerCase(), c.body["name"] as? String, c.body["avatar"] as? String)
        }
        return login(acc)
    }

    private fun newAccount(email: String?, name: String?, avatar: String? = null) =
        Account(accounts.size + 1, email, name, avatar).also { accounts += it }

    private fun login(acc: Account): Map<String, Any?> {
        val token = hex(16)
        tokens[token] = acc
        return mapOf("id" to acc.id.toString(), "hash" to token)
    }

    private fun hex(bytes: Int) = ByteArray(bytes).also { random.nextBytes(it) }.joinToString("") { "%02x".format(it) }

    private fun submitFeedback(c: Call): Map<String, Any?> {
        val type = (c.body["type_id"] as? Number)?.toInt()
        if (list("feedback_types").none { it["id"].int() == type }) throw HttpError(400, "Choose a subject")
        if ((c.body["reply_email"] as? String).isNullOrBlank()) throw HttpError(400, "Enter an e-mail for the reply")
        return record(feedback, c, c.body)
    }

    private fun record(to: MutableList<Map<String, Any?>>, c: Call, body: Map<String, Any?>): Map<String, Any?> {
        to += mapOf("path" to c.path, "user" to user(c)?.id, "device" to c.device, "body" to body)
        return mapOf("id" to to.size)
    }

    private fun file(seg: List<String>): Reply {
        val kind = seg.getOrNull(1)
        val num = seg.getOrNull(2)?.removeSuffix(".png")?.toIntOrNull()
        val leaf = seg.drop(3).joinToString("/")
        val isImage = images.any { it.id == num }
        val isCat = cats.any { it.id == num }
        val key = seg.joinToString("/")
        val bytes = files[key] ?: when {
            kind == "image" && isImage && seg.size == 3 && seg[2] == "$num.png" -> Pictures.png(300, 400, num!!)
            kind == "category" && isCat && leaf == "rect.png" -> Pictures.png(320, 160, num!!)
            kind == "category" && isCat && leaf == "thumb.png" -> Pictures.png(120, 120, num!!)
            kind == "avatar" && num in authors && seg.size == 3 && seg[2] == "$num.png" -> Pictures.png(64, 64, num!!, round = true)
            kind == "contour" && isImage && leaf == "black.svg" -> Pictures.contour(num!!, "#000000").toByteArray()
            kind == "contour" && isImage && leaf == "white.svg" -> Pictures.contour(num!!, "#FFFFFF").toByteArray()
            else -> throw HttpError(404, "No file /$key")
        }.also { files[key] = it }
        return Reply(200, if (key.endsWith(".svg")) "image/svg+xml" else "image/png", bytes)
    }

    /**
     * Instagram has the person sign in and approve before it redirects. This answers at once with
     * a 302 to redirect_uri that carries a fresh code. The code is for the account named by the
     * username query value, or for the first account from data.json when none is given.
     */
    private fun authorize(c: Call): Reply {
        val redirect = c.query["redirect_uri"]
        if (c.query["app_id"].isNullOrEmpty() || redirect.isNullOrEmpty()) throw HttpError(400, "app_id and redirect_uri are required")
        if (c.query["response_type"] != "code") throw HttpError(400, "response_type must be code")
        val name = c.query["username"] ?: instaUsers.keys.first()
        instaUsers.getOrPut(name) { instaUsers.values.first() + instaUsers.size }
        val code = hex(12)
        instaCodes[code] = redirect to name
        val location = redirect + (if ('?' in redirect) "&" else "?") + "code=" + code + "#_"
        return Reply(302, "text/html; charset=utf-8", "<a href=\"$location\">Continue</a>".toByteArray(), location)
    }

    private fun accessToken(c: Call): Map<String, Any?> {
        val f = c.form
        if (f["app_id"].isNullOrEmpty() || f["app_secret"].isNullOrEmpty()) throw HttpError(400, "app_id and app_secret are required")
        if (f["grant_type"] != "authorization_code") throw HttpError(400, "grant_type must be authorization_code")
        val (redirect, name) = instaCodes.remove(f["code"]) ?: throw HttpError(400, "Invalid or used code")
        if (redirect != f["redirect_uri"]) throw HttpError(400, "redirect_uri does not match")
        val token = hex(20)
        instaTokens[token] = name
        return mapOf("access_token" to token, "user_id" to instaUsers[name])
    }

    private fun profile(c: Call, id: String): Map<String, Any?> {
        val name = instaTokens[c.query["access_token"]] ?: throw HttpError(400, "Invalid access token")
        val uid = instaUsers[name]!!
        if (id != "me" && id != uid.toString()) throw HttpError(403, "This token is not for user $id")
        val fields = c.query["fields"]?.split(',')?.map { it.trim() } ?: listOf("id", "username")
        return mapOf("id" to uid, "username" to name).filterKeys { it in fields }
    }

    private fun rates(c: Call): Map<String, Any?> {
        val cur = data["currency"] as Map<String, Any?>
        val rates = (cur["rates"] as Map<String, Number>).mapValues { it.value.toDouble() }
        val base = c.query["base"] ?: cur["base"] as String
        val per = rates[base] ?: throw HttpError(400, "Unknown base currency $base")
        val symbols = c.query["symbols"]?.split(',')?.map { it.trim() }?.filter { it.isNotEmpty() } ?: rates.keys.toList()
        return mapOf("base" to base, "date" to cur["date"], "rates" to symbols.associate {
            it to ((rates[it] ?: throw HttpError(400, "Unknown currency $it")) / per * 1e6).roundToLong() / 1e6
        })
    }
}
