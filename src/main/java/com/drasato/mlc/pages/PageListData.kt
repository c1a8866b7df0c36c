package com.drasato.mlc.pages

/**
 * The page list as PagesAdapter names it: PageList.Page is the page entry of PageResponse.
 */
class PageListData {
    class PageList {
        class Page : PageResponse.PageListData.Page()
    }
}
