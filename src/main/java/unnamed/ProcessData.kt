/*
 * Immutable pair of a process id and a UUID string, with value equality and a hand-written
 * serializer. serialize writes pid as element 0 and uuid as element 1. deserialize accepts them in
 * any order, records which ones arrived in a bitmask and rejects input that lacks either.
 */
package unnamed

import kotlin.DeprecationLevel

class ProcessData(val pid: Int, val uuid: String) {
	@Deprecated(
		message = "This synthesized declaration should not be used directly",
		level = DeprecationLevel.HIDDEN
	)
	object ProcessDataSerializer : GeneratedSerializer<ProcessData> {
		override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.google.firebase.sessions.ProcessData", this, 2).apply {
			addElement("pid", false)
			addElement("uuid", false)
		}
		
		override fun serialize(encoder: Encoder, value: ProcessData) {
			val desc = descriptor
			val compositeEncoder = encoder.beginStructure(desc)
			compositeEncoder.encodeIntElement(desc, 0, value.pid)
			compositeEncoder.encodeStringElement(desc, 1, value.uuid)
			compositeEncoder.endStructure(desc)
		}

		override fun childSerializers(): Array<KSerializer<*>> {
			return arrayOf(IntSerializer, StringSerializer)
		}

		override fun deserialize(decoder: Decoder): ProcessData {
			var seenMask: Int
			var decoding: Boolean
			val desc = descriptor
			val compositeDecoder = decoder.beginStructure(desc)

			seenMask = 0
			decoding = true
			var uuid: String? = null
			var pid = 0
			while (decoding) {
				val index = compositeDecoder.decodeElementIndex(desc)
				// -1 is the decoder's signal that no elements remain.
				if (index == -1) {
					decoding = false
				} else if (index == 0) {
					pid = compositeDecoder.decodeIntElement(desc, 0)
					// Bit 1 records pid and bit 2 records uuid. If only pid arrives, the mask is
					// 1, and 1 and 3 is not 3, so the missing-field exception is thrown.
					seenMask = seenMask or 1
				} else if (index == 1) {
					uuid = compositeDecoder.decodeStringElement(desc, 1)
					seenMask = seenMask or 2
				} else {
					// Any index beyond the two declared elements is rejected rather than skipped.
					throw UnknownFieldException(index)
				}
			}
			compositeDecoder.endStructure(desc)
			// Both fields are required
			if (3 != (seenMask and 3)) {
				throwMissingFieldException(seenMask, 3, descriptor)
			}
			return ProcessData(pid, uuid!!)
		}
	}
	
	companion object {
		fun serializer(): KSerializer<ProcessData> {
			return ProcessDataSerializer
		}
	}
	
	override fun equals(obj: Any?): Boolean {
		if (this === obj) {
			return true
		}
		if (obj !is ProcessData) {
			return false
		} else if (this.pid != obj.pid) {
			return false
		} else if (this.uuid != obj.uuid) {
			return false
		}
		return true
	}

	override fun hashCode(): Int {
		// Mixes with a multiplier of 31, so pid 5 contributes 155 before uuid's hash is added.
		var result = pid.hashCode()
		result = result * 31 + uuid.hashCode()
		return result
	}

	override fun toString(): String {
		return "ProcessData(pid=" + this.pid + ", uuid=" + this.uuid + ')'
	}
}
