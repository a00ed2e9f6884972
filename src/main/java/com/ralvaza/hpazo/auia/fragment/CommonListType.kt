/*
 * Gson type token for parsing the common size JSON into a typed IdPhotoModel list.
 */
package com.ralvaza.hpazo.auia.fragment

import com.google.gson.reflect.TypeToken
import com.ralvaza.hpazo.auia.model.IdPhotoModel

internal class CommonListType : TypeToken<java.util.ArrayList<IdPhotoModel?>?>()
