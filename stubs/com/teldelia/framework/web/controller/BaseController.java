/*
 * Stand-in for the framework's controller base (the framework's own library is not available);
 * the project's controllers call none of its members.
 */
package com.teldelia.framework.web.controller;

public abstract class BaseController {
}
