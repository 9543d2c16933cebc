-- result: ProductLineItemPO
-- The product line item a gift card was issued for: it holds the card's UUID (GiftCardUUID) and belongs to the
-- order of the card's first transaction, in the order domain.
SELECT pli.UUID
FROM PRODUCTLINEITEM pli
JOIN LINEITEMCTNR ctnr ON ctnr.UUID = pli.LINEITEMCTNRID
JOIN PRODUCTLINEITEM_AV av ON av.OWNERID = pli.UUID AND av.NAME = 'GiftCardUUID'
JOIN GIFTCARDTRANSACTION t ON t.UUID = :GiftCardTransaction
WHERE av.STRINGVALUE = :GiftCard
  AND ctnr.DOCUMENTNO = t.ORDERDOCUMENTNO
  AND ctnr.DOMAINID = :OrderDomainUUID
