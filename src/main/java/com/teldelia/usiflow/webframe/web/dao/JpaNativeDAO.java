package com.teldelia.usiflow.webframe.web.dao;

/**
 * Base of the native-SQL DAOs; nothing here calls members of it.
 */
public class JpaNativeDAO {

}
