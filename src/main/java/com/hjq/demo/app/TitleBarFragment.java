package com.hjq.demo.app;

/**
 * Base of the pages that sit under a title bar.
 */
public abstract class TitleBarFragment<A> extends AppFragment<A> {
}
