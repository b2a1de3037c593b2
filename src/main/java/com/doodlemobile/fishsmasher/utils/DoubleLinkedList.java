package com.doodlemobile.fishsmasher.utils;

import java.util.NoSuchElementException;

public class DoubleLinkedList<T extends DoubleLinkedList.Node<T>> extends SingleLinkedList<T> {
		
	protected T mLast;	
		
	/**
	 * Get the last element.
	 * 
	 * @return the last element
	 */
	public T last() {
		return mLast;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void addFirst(T n) {
		T t = mFirst;
		n.setNext(t);
		n.setPrevious(null);
		mFirst = n;
		if (t == null) {
			mLast = n;
		} else {
			t.setPrevious(n);
		}		
	}
	
	/**
	 * Add a node to the end of this list.
	 * 
	 * @param n the node
	 */
	public void addLast(T n) {
		T last = mLast;
		n.setNext(null);
		n.setPrevious(last);
		mLast = n;
		if (last == null) {
			mFirst = n;
		} else {
			last.setNext(n);
		}
	}
	
	/**
	 * Add a node after another node.
	 * 
	 * @param point the point
	 * @param n the node to insert
	 * @exception NoSuchElementException if <code>point</code> has been deleted
	 */
	@Override
	public void addAfter(T point, T n) throws NoSuchElementException {
		checkRemoved(point);
		T t = point.next();
		n.setNext(t);
		n.setPrevious(point);
		point.setNext(n);
		if (t == null) {
			mLast = n;
		} else {
			t.setPrevious(n);
		}		
	}
	
	/**
	 * Add a node before another node.
	 * 
	 * @param point the point
	 * @param n the node to insert
	 * @exception NoSuchElementException if <code>point</code> has been deleted
	 */
	public void addBefore(T point, T n) throws NoSuchElementException {
		checkRemoved(point);
		T p = point.previous();
		n.setNext(point);
		n.setPrevious(p);
		point.setPrevious(n);
		if (p == null) {
			mFirst = n;
		} else {
			p.setNext(n);
		}		
	}		
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public T removeFirst() {
		T t = mFirst;
		if (t != null) {
			mFirst = t.next();
			if (mFirst == null) {
				mLast = null;
			} else {
				mFirst.setPrevious(null);
			}
		}		
		return t;
	}
	
	/**
	 * Remove last node from this list.
	 * 
	 * @return the last node
	 */
	public T removeLast() {
		T t = mLast;
		if (t != null) {
			mLast = t.previous();
			if (mLast == null) {
				mFirst = null;
			} else {
				mLast.setNext(null);
			}			
		}		
		return t;
	}
	
	/**
	 * Remove the node after another node.
	 * 
	 * @param point the point
	 * @return the removed node
	 * @exception NoSuchElementException if <code>point</code> has been deleted
	 */
	@Override
	public T removeAfter(T point) throws NoSuchElementException {
		checkRemoved(point);
		T t = point.next();
		if (t != null) {
			remove(t);
		}
		return t;
	}
	
	/**
	 * Remove the node before another node.
	 * 
	 * @param point the point
	 * @return the removed node
	 * @exception NoSuchElementException if <code>point</code> has been deleted
	 */	
	public T removeBefore(T point) throws NoSuchElementException {
		checkRemoved(point);
		T t = point.previous();
		if (t != null) {
			remove(t);
		}
		return t;
	}
	
	/**
	 * Remove a node from the list.
	 * 
	 * @param n the node to be removed
	 * @return the removed node
	 * @exception NoSuchElementException if <code>n</code> has been deleted
	 */
	public T remove(T n) throws NoSuchElementException {
		checkRemoved(n);
		T t2 = n.next();
		T t1 = n.previous();
		if (t1 == null) {
			mFirst = t2;
		} else {
			t1.setNext(t2);
		}
		if (t2 == null) {
			mLast = t1;
		} else {
			t2.setPrevious(t1);
		}
		return n;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void clear() {
		mFirst = null;
		mLast = null;
	}
	
	/**
	 * Check if node <code>n</code> has been removed, throw <code>NoSuchElementException</code> if so.
	 * For internal use only.
	 * @param n the node
	 * @exception NoSuchElementException if <code>n</code> has been removed
	 */	
	protected void checkRemoved(T n) throws NoSuchElementException {
		if (isRemoved(n)) throw new NoSuchElementException("Node has been removed");
	}
	
	/**
	 * Check if node <code>n</code> has been removed.
	 * For internal use only.
	 * @param n the node
	 * @return true if <code>n</code> has been removed
	 */
	protected boolean isRemoved(T n) {
		T p = n.previous();
		if (p == null) {
			if (mFirst != n) return true;
		} else {
			if (p.next() != n) return true;
		}
		T q = n.next();
		if (q == null) {
			if (mLast != n) return true;
		} else {
			if (q.previous() != n) return true;
		}
		return false;
	}
	
	/**
	 * Interface for implementing node in double linked list.
	 *
	 * @param <T> the node type
	 * 
	 * @see DoubleLinkedList
	 */
	public static interface Node<T extends Node<T>> extends SingleLinkedList.Node<T> {
		
		public T previous();
		
		public void setPrevious(T n);
		
	}
	
	/**
	 * Basic implementation of <code>Node</code>.
	 *
	 * @param <T> the type of node
	 * 
	 * @see Node
	 */
	public static abstract class AbstractNode<T extends AbstractNode<T>> extends SingleLinkedList.AbstractNode<T>
	                                                       	 implements DoubleLinkedList.Node<T> {		
		private T prev;
		
		/**
		 * {@inheritDoc}
		 */
		public T previous() {
			return prev;
		}
		
		/**
		 * {@inheritDoc}
		 */
		public void setPrevious(T n) {
			prev = n;			
		}
		
		/**
		 * {@inheritDoc}
		 */
		@Override
		public void reset() {
			super.reset();
			prev = null;
		}
	}
	
}
