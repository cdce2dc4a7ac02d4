/*
 * Stand-in for the LikeButton library (com.github.jd-alexander:LikeButton), which no package
 * registry serves: the same names and behaviour, without the library's animation.
 */
package com.like;

/**
 * Told when a click turns a LikeButton on (liked) or off (unLiked).
 */
public interface OnLikeListener {
    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);
}
