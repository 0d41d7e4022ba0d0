/*
 * Mutable holder that groups a module name and two int type codes with a list of BookInfoOld
 * entries, all set through the constructor or setters without checks.
 */
package com.ralvobex.beans;

import java.util.ArrayList;

public class BookModule {
	private String moduleName;
	private int type;
	private int childType;
	private ArrayList<BookInfoOld> books;

	/**
	 * Leaves books null, so getBooks returns null until setBooks supplies a list.
	 */
	public BookModule(String moduleName, int type, int childType) {
		this.moduleName = moduleName;
		this.type = type;
		this.childType = childType;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public ArrayList<BookInfoOld> getBooks() {
		return books;
	}

	public void setBooks(ArrayList<BookInfoOld> books) {
		this.books = books;
	}

	public String getModuleName() {
		return moduleName;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	public int getChildType() {
		return childType;
	}

	public void setChildType(int childType) {
		this.childType = childType;
	}
	

}
