package co.brivedex.imis.feature.profile.data.remote

/** The profile endpoints; no screen of this app calls one yet. */
interface ProfileApi
