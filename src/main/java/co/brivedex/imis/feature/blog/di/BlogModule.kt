/*
 * Registers the blog feature in the Koin graph. The API and the repository are singletons. The use
 * case is built fresh on each request. Both blog view models are built by constructor reference,
 * with their arguments resolved from the graph.
 */
package co.brivedex.imis.feature.blog.di

import co.brivedex.imis.feature.blog.data.di.BlogNetworkModule_ProvideBlogApiFactory
import co.brivedex.imis.feature.blog.data.repository.DefaultBlogRepository
import co.brivedex.imis.feature.blog.domain.repository.BlogRepository
import co.brivedex.imis.feature.blog.domain.usecase.GetBlogPostsUseCase
import co.brivedex.imis.feature.blog.presentation.BlogPostDetailViewModel
import co.brivedex.imis.feature.blog.presentation.BlogViewModel
import org.koin.core.module.dsl.viewModelOf
import org.koin.dsl.module

val blogModule = module {
    // The API comes from BlogNetworkModule_ProvideBlogApiFactory.provideBlogApi, called with an
    // instance resolved by get().
    single { BlogNetworkModule_ProvideBlogApiFactory.provideBlogApi(get()) }
    single<BlogRepository> { DefaultBlogRepository(get(), get()) }
    factory { GetBlogPostsUseCase(get()) }
    viewModelOf(::BlogViewModel)
    viewModelOf(::BlogPostDetailViewModel)
}
