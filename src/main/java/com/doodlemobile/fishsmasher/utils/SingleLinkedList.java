/*
 * An intrusive singly linked list: each node stores its own next link, and the list keeps only the
 * head. addAfter and removeAfter work relative to a node that is already linked. removeFirst and
 * removeAfter return null when there is nothing to remove. Because a node has one next field, it
 * can be in only one list at a time. clear drops only the head and leaves the nodes' own links as
 * they are.
 */
package com.doodlemobile.fishsmasher.utils;

import com.badlogic.gdx.utils.Pool;

public class SingleLinkedList<T extends SingleLinkedList.Node<T>> {
	protected T mFirst;
	
	public T first() {
		return mFirst;
	}
	
	public void addFirst(T node) {
		node.setNext(mFirst);
		mFirst = node;
	}
	
	public void addAfter(T point, T node) {
		node.setNext(point.next());
		point.setNext(node);
	}
	
	public T removeFirst() {
		T f = mFirst;
		if (f != null) {
			mFirst = f.next();
		}
		return f;
	}
	
	public T removeAfter(T point) {
		T next = point.next();
		if (next != null) {
			point.setNext(next.next());
		}
		
		return next;
	}
	
	public void clear() {
		mFirst = null;
	}
	
	public static interface Node<T extends Node<T>> {
		public T next();
		public void setNext(T next);
	}
	
	public static abstract class AbstractNode<T extends AbstractNode<T>> implements Node<T>, Pool.Poolable {
		private T next;

		@Override
		public T next() {
			return next;
		}
		@Override
		public void setNext(T next) {
			this.next = next;
		}
		@Override
		public void reset() {
			// Clearing the link when a pool reclaims the node stops a reused node from still
			// pointing into its old list.
			next = null;
		}
	}
}
