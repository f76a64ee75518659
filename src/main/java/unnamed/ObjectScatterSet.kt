package unnamed

import kotlin.math.max

/**
 * Table à adressage ouvert : chaque emplacement contient un élément de [elements] et un
 * entier de [hashCodes]. Les métadonnées ([metadata]) comptent un octet par emplacement,
 * lu par groupes de 8 : 0x80 pour un emplacement vide, 0xFE pour un emplacement supprimé,
 * 0xFF pour la fin de la table, et sinon les 7 bits bas du hash de l'élément.
 */
class ObjectScatterSet<K>(capacity: Int = 6) :
    ScatterSetBase<K>() {

    var growthLeft: Int = 0

    init {
        if (capacity < 0) {
            CollectionErrors.throwIllegalArgumentException("Capacity must be a positive value.")
        }
        val newCapacity = EmptyLongArray.capacityToLongArraySize(capacity)
        allocate(newCapacity)
    }

    /**
     * Supprime tous les éléments dans l'ensemble.
     */
    fun clear() {
        size = 0
        if (metadata !== EmptyLongArray.EMPTY) {
            // Every byte becomes 0x80, so all slots read as empty.
            CharArrayCopier.fillLongs(metadata, -0x7f7f7f7f7f7f7f80L)
            val m = metadata
            // This puts the 0xFF end marker back at the byte for index mask.
            val i = mask.shr(3)
            m[i] = m[i].and(0xFFL.shl((mask and 7).shl(3)).inv())
            m[i] = m[i].or(0xFFL.shl((mask and 7).shl(3)))
        }

        CharArrayCopier.fillObjects(elements, null, 0, mask)
        // Size is zero here, so the full growth limit is available again.
        growthLeft = EmptyLongArray.growthLimit(mask) - size
    }

    // Renvoie le premier emplacement vide ou supprimé sur la séquence de sondage de [hash1].
    fun findEmptySlot(hash1: Int): Int {
        var index: Int = hash1 and mask
        var probeOffset = 0
        while (true) {
            val m = metadata
            val slotOffset = index shr 3
            val bitOffset = (index and 7) shl 3
            // This reads 8 metadata bytes starting at index, across two words. When bitOffset is
            // 0, the mask is zero. Without it, the JVM would treat shl 64 as shl 0 and merge the
            // whole next word in.
            val s = ((m[slotOffset + 1] shl (64 - bitOffset)) and (-bitOffset.toLong() shr 63)) or
                (m[slotOffset] ushr bitOffset)
            // This flags bytes whose high bit is set and whose lowest bit is clear. That matches
            // empty 0x80 and deleted 0xFE, but not the 0xFF end marker or occupied bytes.
            val maskEmpty = s.and(s.inv().shl(7)).and(0x8080808080808080UL.toLong())
            if (maskEmpty != 0L) {
                // The trailing zero count divided by 8 gives the slot's position within the group.
                return (index + (maskEmpty.countTrailingZeroBits().shr(3))).and(mask)
            }
            probeOffset += 8
            // Offsets grow by 8 at each step, so successive groups start 8, 24, 48 slots after the
            // first.
            index = (index + probeOffset).and(mask)
        }
    }

    /**
     * Recherche le slot contenant l'objet donné, ou un slot absent où l'objet pourrait être inséré
     * dans l'ensemble. Si l'objet est présent dans l'ensemble, cette méthode renvoie l'index dans
     * `elements` où l'objet est trouvé.
     *
     * Si la valeur est absente de l'ensemble, le slot est réservé et cette méthode renvoie le
     * complément (négatif) de son index. Pour retrouver l'index d'un slot absent, vous devez
     * utiliser `~index`.
     */
    fun findIndex(element: K?): Int {
        val hash = (element?.hashCode() ?: 0) * -862048943
        // The high 25 bits pick the starting slot. The low 7 bits are stored in metadata to filter
        // candidates.
        val spreadHash = hash xor (hash shl 16)
        val hash1 = spreadHash ushr 7
        val hash2 = spreadHash and 0x7f
        var index: Int = hash1 and mask

        var probeOffset = 0
        while (true) {
            val probeMetadata = metadata
            val slotOffset = index shr 3
            val bitOffset = (index and 7) shl 3
            val group = ((probeMetadata[slotOffset + 1] shl (64 - bitOffset)) and (-bitOffset.toLong() shr 63)) or
                (probeMetadata[slotOffset] ushr bitOffset)
            val hash2Long = hash2.toLong()
            val matches = group xor (hash2Long * 0x0101010101010101L)
            // Bytes equal to hash2 become zero after the xor, and this zero-byte test flags them.
            // A flag only marks a candidate; the element comparison decides.
            var test = matches.inv() and (matches - 0x0101010101010101L) and 0x8080808080808080UL.toLong()
            // Parcourt les emplacements du groupe dont l'octet correspond à hash2.
            while (test != 0L) {
                val matchIndex = (index + (test.countTrailingZeroBits().shr(3))).and(mask)
                if (elements[matchIndex] == element) {
                    return matchIndex
                }
                // On supprime maintenant le bit le plus bas défini avec le motif i = i & (i - 1)
                test = test.and(test - 1)
            }
            // Le groupe contient un emplacement vide : l'élément est absent.
            if ((group and (group.inv() shl 6) and 0x8080808080808080UL.toLong()) != 0L) {
                // Deleted slots have bit 1 set and don't stop the search; only 0x80 does. The slot
                // returned below may be an earlier deleted one.
                var emptyIndex = findEmptySlot(hash1)
                // Plus de croissance possible et l'emplacement trouvé n'est pas une sentinelle :
                // on reconstruit la table sur place ou on l'agrandit.
                if (growthLeft == 0 &&
                    ((metadata[emptyIndex shr 3] shr ((emptyIndex and 7) shl 3)) and 0xFFL) != 254L
                ) {
                    run rehash@{
                        val capacity = mask
                        // An in-place rebuild happens when load is at most 25/32. With mask 127,
                        // that means up to 99 elements; more triggers growth.
                        if (capacity > 8 &&
                            (size.toLong() * 32L).toULong() <= (capacity.toLong() * 25L).toULong()
                        ) {
                            // Reconstruction sur place : les sentinelles deviennent vides et
                            // les emplacements occupés sont marqués 0xFE avant d'être replacés.
                            val m = metadata
                            val m_ek = elements
                            val m_hk = hashCodes
                            val numMetadata = (capacity + 7).shr(3)
                            (0 until numMetadata).forEach { bucket ->
                                val md = m[bucket] and 0x8080808080808080UL.toLong()
                                // Per byte, an empty, deleted or marker byte gives 0x7F + 1 =
                                // 0x80. An occupied byte gives 0xFF + 0, which is then masked to
                                // 0xFE.
                                m[bucket] = -0x101010101010102L and (md.inv() + (md ushr 7))
                            }
                            val lastMetadataIndex = m.lastIndex
                            // The pass above also turned the 0xFF end marker into 0x80, so its
                            // byte gets 0xFF back.
                            m[lastMetadataIndex - 1] =
                                (m[lastMetadataIndex - 1] and 0xFFFFFFFFFFFFFFL) or -0x100000000000000L
                            // The last word mirrors group 0, so reads that run past the end wrap
                            // to the start.
                            m[lastMetadataIndex] = m[0]
                            var removeIndex = 0
                            while (removeIndex != capacity) {
                                val currentIndex = removeIndex shr 3
                                val md = m[currentIndex]
                                val slotIntoBitOffset = (removeIndex and 7) shl 3
                                val metaByte = (md shr slotIntoBitOffset) and 0xFFL
                                // Only slots marked 0xFE, which were occupied before the rebuild,
                                // still need placing.
                                if (metaByte == 128L || metaByte != 254L) {
                                    removeIndex += 1
                                    continue
                                }

                                val elemToMove = m_ek[removeIndex]
                                val elemHash = (elemToMove?.hashCode() ?: 0) * -862048943
                                val elemSpreadHash = elemHash xor (elemHash shl 16)
                                val elemHash1 = elemSpreadHash ushr 7
                                val newLocation = findEmptySlot(elemHash1)
                                val oldProposedLocation = elemHash1 and capacity
                                // Distances are counted in groups from the ideal slot. An element
                                // already in the group it would be found in stays put.
                                val distToOld = ((newLocation - oldProposedLocation) and capacity) / 8
                                val distToNew = ((removeIndex - oldProposedLocation) and capacity) / 8
                                if (distToOld == distToNew) {
                                    // L'élément reste dans le même groupe : seule sa métadonnée change.
                                    m[currentIndex] =
                                        ((elemSpreadHash and 0x7f).toLong() shl slotIntoBitOffset) or
                                            (m[currentIndex] and (0xFFL shl slotIntoBitOffset).inv())
                                    // The mirror word holds the first seven bytes of group 0, plus
                                    // 0x80 in its top byte.
                                    m[m.size - 1] = (m[0] and 0xFFFFFFFFFFFFFFL) or Long.MIN_VALUE
                                    removeIndex += 1
                                    continue
                                }
                                val newMB = m[newLocation shr 3]
                                val newBitOffset = (newLocation and 7) shl 3
                                if (((newMB shr newBitOffset) and 0xFFL) == 128L) {
                                    // Déplacement vers un emplacement vide
                                    m[newLocation shr 3] =
                                        ((0xFFL shl newBitOffset).inv() and newMB) or
                                            ((elemSpreadHash and 0x7f).toLong() shl newBitOffset)
                                    m[currentIndex] =
                                        (m[currentIndex] and (0xFFL shl slotIntoBitOffset).inv()) or
                                            (128L shl slotIntoBitOffset)
                                    m_ek[newLocation] = m_ek[removeIndex]
                                    m_ek[removeIndex] = null

                                    m_hk[newLocation] = m_hk[removeIndex]
                                    m_hk[removeIndex] = 0
                                } else {
                                    // Échange avec un élément encore à replacer, que l'on traite
                                    // ensuite au même index.
                                    m[newLocation shr 3] =
                                        ((elemSpreadHash and 0x7f).toLong() shl newBitOffset) or
                                            ((0xFFL shl newBitOffset).inv() and newMB)

                                    val tmpEK = m_ek[newLocation]
                                    m_ek[newLocation] = m_ek[removeIndex]
                                    m_ek[removeIndex] = tmpEK

                                    val tmpHK = m_hk[newLocation]
                                    m_hk[newLocation] = m_hk[removeIndex]
                                    m_hk[removeIndex] = tmpHK

                                    // Combined with the increment below, the same index is
                                    // processed again for the element swapped into it.
                                    removeIndex -= 1
                                }
                                m[m.size - 1] = (m[0] and 0xFFFFFFFFFFFFFFL) or Long.MIN_VALUE
                                removeIndex += 1
                            }

                            growthLeft = EmptyLongArray.growthLimit(mask) - size
                            return@rehash
                        }
                        // Agrandissement de la table puis réinsertion des éléments occupés
                        val newCapacity: Int = EmptyLongArray.nextCapacity(mask)
                        val og_metadata = metadata
                        val og_elements = elements
                        val og_hashCodes = hashCodes
                        val og_metadataLength = mask
                        allocate(newCapacity)

                        val currentMetaAndElements = metadata
                        val currentElements = elements
                        val currentHash = hashCodes
                        val currentMask = mask

                        var srcIndex = 0
                        while (srcIndex < og_metadataLength) {
                            val meta = (og_metadata[srcIndex shr 3] shr ((srcIndex and 7) shl 3)) and 0xFFL
                            // Bytes below 0x80 are occupied slots; empty, deleted and marker bytes
                            // are dropped.
                            if (meta < 128L) {
                                val item = og_elements[srcIndex]
                                val itemHash = (item?.hashCode() ?: 0) * -862048943
                                val itemSpreadHash = itemHash xor (itemHash shl 16)
                                val newLoc = findEmptySlot(itemSpreadHash ushr 7)
                                val selOffset = (newLoc and 7) shl 3
                                val new = (currentMetaAndElements[newLoc shr 3] and (0xFFL shl selOffset).inv()) or
                                    ((itemSpreadHash and 0x7f).toLong() shl selOffset)
                                currentMetaAndElements[newLoc shr 3] = new
                                // Slots in the first group also update the mirror word at the end.
                                // With mask 15, slot 3 maps to word 2 and slot 10 maps back to its
                                // own word 1.
                                currentMetaAndElements[(((newLoc - 7) and currentMask) + (currentMask and 7)) shr 3] =
                                    new

                                currentElements[newLoc] = item
                                currentHash[newLoc] = og_hashCodes[srcIndex]
                            }
                            srcIndex += 1
                        }
                    }
                    // The table was rebuilt or replaced, so the insertion slot has to be found
                    // again.
                    emptyIndex = findEmptySlot(hash1)
                }

                this.size += 1
                val MB = metadata
                val metadataIndex = emptyIndex shr 3
                val currentMetadata = MB[metadataIndex]
                val emptyShl = (emptyIndex and 7) shl 3
                // Reusing a deleted slot doesn't use up growth; only taking an empty slot does.
                growthLeft -= if (((currentMetadata shr emptyShl) and 0xFFL) == 128L) 1 else 0

                val new = (currentMetadata and (0xFFL shl emptyShl).inv()) or (hash2Long shl emptyShl)
                MB[metadataIndex] = new
                MB[(((emptyIndex - 7) and mask) + (mask and 7)) shr 3] = new

                return emptyIndex.inv()
            }
            // Pas d'emplacement vide dans ce groupe, nous sondons à nouveau.
            probeOffset += 8
            index = (index + probeOffset).and(mask)
        }
    }

    fun allocate(capacity: Int) {
        val newCapacity = if (capacity > 0) max(7, EmptyLongArray.nextPowerOfTwo(capacity)) else 0
        mask = newCapacity
        metadata = if (newCapacity == 0) {
            EmptyLongArray.EMPTY
        } else {
            // Le groupe supplémentaire permet de lire 8 octets au-delà de la fin de la table.
            LongArray(((newCapacity + 15) and 7.inv()).shr(3))
        }
        if (newCapacity > 0) {
            CharArrayCopier.fillLongs(metadata, -0x7f7f7f7f7f7f7f80L)
        }
        val m = metadata
        val md = m[newCapacity shr 3]
        val bitOffs = newCapacity.and(7).shl(3)
        // The byte at index newCapacity is set to the 0xFF end marker, which findEmptySlot never
        // returns.
        m[newCapacity shr 3] =
            0xFFL.shl(bitOffs).inv().and(md).or(0xFFL.shl(bitOffs))

        growthLeft = EmptyLongArray.growthLimit(mask) - size

        elements = arrayOfNulls(newCapacity)
        hashCodes = IntArray(newCapacity)
    }


    /**
     * Supprime l'élément à l'index [index] en marquant sa métadonnée comme supprimée (0xFE).
     * L'index doit être un index valide contenant un élément.
     */
    @PublishedApi
    internal fun removeAt(index: Int) {
        // The slot becomes deleted rather than empty, so probe sequences that pass through it
        // still reach later elements.
        size -= 1
        val m = metadata
        val slotOffset = index shr 3
        val indexInGroupShift = (index and 7) shl 3
        val value = (m[slotOffset] and (0xFFL shl indexInGroupShift).inv()) or
            (0xFE.toLong() shl indexInGroupShift)
        m[slotOffset] = value
        // This keeps the mirrored copy of group 0 in step with the table.
        m[(((index - 7) and mask) + (mask and 7)) shr 3] = value
        elements[index] = null
    }

    fun insertNew(hash: Int, element: K) {
        var index = findIndex(element)
        if (index < 0) {
            index = index.inv()
        }
        elements[index] = element
        hashCodes[index] = hash
    }
}
