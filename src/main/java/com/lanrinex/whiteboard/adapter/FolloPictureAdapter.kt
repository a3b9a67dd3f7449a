/*
 * Declares an empty class FolloPictureAdapter with no members or behaviour.
 */
package com.lanrinex.whiteboard.adapter

class FolloPictureAdapter
