/*
 * Reads and writes TranscriptionPrompt as a JSON object with the names key, title and androidKey.
 * Fields are read in any order. A name that is not one of the three is skipped together with its
 * value. The object is built only after endObject, once title has been checked. Writing always
 * emits all three names in the fixed order key, title, androidKey.
 */
package com.garlano.services.ai.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

    public class TranscriptionPromptJsonAdapter(
        moshi: Moshi,
    ): JsonAdapter<TranscriptionPrompt>() {
        /**
         * The position of each name here is the index that selectName returns, so this order must
         * match the when branches 0, 1 and 2.
         */
        private val options: JsonReader.Options = JsonReader.Options.of("key", "title", "androidKey")

        /**
         * androidKey is also read and written through this adapter, since both fields are nullable
         * strings.
         */
        private val keyAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, setOf(), "key")

        private val titleAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, setOf(), "title")

        /**
         * The capacity is the exact length of the result: 21 + 19 + 1 = 41 characters.
         */
        override fun toString(): String = buildString(41) {
            append("GeneratedJsonAdapter(").append("TranscriptionPrompt").append(')')
        }

        override fun fromJson(reader: JsonReader): TranscriptionPrompt {
            var key: String? = null
            var title: String? = null
            var androidKey: String? = null

            reader.beginObject()
            while (reader.hasNext()) {
                when (reader.selectName(options)) {
                    0 -> key = keyAdapter.fromJson(reader)
                    // An explicit JSON null for title fails here with unexpectedNull. An absent
                    // title fails after the loop with missingProperty.
                    1 -> title = titleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "title",
                        "title",
                        reader
                    )

                    2 -> androidKey = keyAdapter.fromJson(reader)

                    -1 -> {
                        reader.skipName()
                        reader.skipValue()
                    }
                }
            }
            reader.endObject()
            // A missing key or androidKey stays null instead of failing.
            return TranscriptionPrompt(
                key = key,
                title = title ?: throw Util.missingProperty("title", "title", reader),
                androidKey = androidKey
            )
        }

        override fun toJson(writer: JsonWriter, value_: TranscriptionPrompt?) {
            // A null value is rejected rather than written as JSON null.
            if (value_ == null) {
                throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
            }

            writer.beginObject()
            writer.name("key")
            keyAdapter.toJson(writer, value_.key)

            writer.name("title")
            titleAdapter.toJson(writer, value_.title)

            writer.name("androidKey")
            keyAdapter.toJson(writer, value_.androidKey)

            writer.endObject()
        }
    }
