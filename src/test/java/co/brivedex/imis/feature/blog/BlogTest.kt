/*
 * Walks the blog: picking a category, scrolling its paged posts, searching, opening a post and
 * coming back. It also checks a failed category load that recovers through retry once the stub
 * server stops failing.
 */
package co.brivedex.imis.feature.blog

import co.brivedex.imis.AppTestBase
import org.junit.Test

class BlogTest : AppTestBase() {
    @Test
    fun blogPagesThePickedCategorySearchesAndOpensAPost() {
        open("مجله ایمیس")
        see("یک دسته‌بندی را انتخاب کنید")
        tap("آشپزی")
        scrollTo("طرز تهیه شیربرنج")
        type("کیک")
        see("طرز تهیه قرمه‌سبزی", shown = false)
        tap("طرز تهیه کیک یزدی")
        see("مراحل پخت کیک یزدی")
        back()
        // The search runs again on the list after back(). A query with no match must show the
        // empty-state text.
        type("پیتزا")
        see("مطلبی یافت نشد")
    }

    @Test
    fun aFailedLoadOffersARetryThatLoadsTheCategories() {
        ready()
        server.failing = true
        open("مجله ایمیس")
        see("دریافت دسته‌بندی‌ها ممکن نشد")
        server.failing = false
        tap("تلاش مجدد")
        see("خرید هوشمند")
    }
}
