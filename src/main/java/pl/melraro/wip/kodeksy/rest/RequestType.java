/*
 * Lists the HTTP methods ExecuteRequest supports, passed in the intent as a Serializable extra.
 */
package pl.melraro.wip.kodeksy.rest;

import java.io.Serializable;

public enum RequestType implements Serializable{
	POST, GET, DELETE, PUT
}
