/*
 * Builds the document info for an order. The URN, document number, store display name, currency
 * and locale go into the constructor. The customer reference, cost center ID, cost center name and
 * message to merchant are added afterwards, each only when its value is non-empty. The store name
 * comes from the repository that belongs to the order's domain and is rendered in the purchase
 * locale, so the name and the Java locale follow the same LocaleInformation. The last three
 * optional values are string attributes of the persistent Order behind the business object.
 */
package com.cyrinor.adapter.ordersubmission.service.internal.mappers.document;

import com.cyrinor.adapter.ordersubmission.service.internal.mappers.AbstractROMapper;
import com.cyrinor.api.remote.resource.object.order.document.v1.DocumentInfoRO;
import com.cyrinor.beehive.bts.capi.orderprocess.fulfillment.Order;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.component.mvc.capi.catalog.MVCatalogMgr;
import com.cyrinor.component.mvc.capi.catalog.Repository;
import com.cyrinor.component.order.capi.OrderBO;

import java.util.Currency;
import java.util.Locale;

import javax.inject.Inject;

@SuppressWarnings("deprecation")
public class DocumentInfoROMapper extends AbstractROMapper<OrderBO, DocumentInfoRO> {

    /** not localized! */
    private static final String ATTRIBUTE_KEY_COST_CENTER_ID = "BusinessObjectAttributes#Order_CostCenter_ID";

    /** not localized! */
    private static final String ATTRIBUTE_KEY_COST_CENTER_NAME = "BusinessObjectAttributes#Order_CostCenter_Name";

    /** not localized! */
    private static final String ATTRIBUTE_KEY_MESSAGE_TO_MERCHANT = "BusinessObjectAttributes#Order_MessageToMerchant";

    /**
     * Catalog manager that getRepository uses to find the repository for an order's domain; the
     * store display name is read from that repository.
     */
    @Inject
    private MVCatalogMgr repoMgr;

    @Override
    public DocumentInfoRO resolve(OrderBO input) {
        String orderUrn = input.getURN();
        String documentNo = input.getDocumentNo();
        LocaleInformation purchaseLocale = input.getPurchaseLocale();
        // The display name is taken in the purchase locale, so one order shows its store name in
        // the language it was bought in.
        String store = getRepository(input).getDisplayName(purchaseLocale);
        // Currency.getInstance expects an ISO 4217 code such as "EUR". It throws
        // IllegalArgumentException for a mnemonic it does not support, which stops the whole
        // mapping.
        Currency currency = Currency.getInstance(input.getPurchaseCurrency().getMnemonic());
        Locale locale = purchaseLocale.getJavaLocale();

        DocumentInfoRO documentInfoRO = new DocumentInfoRO(orderUrn, documentNo, store, currency, locale);

        String externalReferenceID = input.getExternalReferenceID();
        // A null or empty value both leave the field unset, so an empty string is never sent; the
        // three attribute values below follow the same rule.
        if (externalReferenceID != null && !externalReferenceID.isEmpty()) {
            documentInfoRO.setCustomerReferenceId(externalReferenceID);
        }

        PersistentObjectBOExtension extension = input.getExtension(PersistentObjectBOExtension.class);
        // The persistent object is cast to Order so that the attribute keys can be read with its
        // generic getString.
        Order orderPO = (Order) extension.getPersistentObject();

        String costCenter = orderPO.getString(ATTRIBUTE_KEY_COST_CENTER_ID);
        if (costCenter != null && !costCenter.isEmpty()) {
            documentInfoRO.setCostCenter(costCenter);
        }

        String costCenterName = orderPO.getString(ATTRIBUTE_KEY_COST_CENTER_NAME);
        if (costCenterName != null && !costCenterName.isEmpty()) {
            documentInfoRO.setCostCenterName(costCenterName);
        }

        String messageToMerchant = orderPO.getString(ATTRIBUTE_KEY_MESSAGE_TO_MERCHANT);
        if (messageToMerchant != null && !messageToMerchant.isEmpty()) {
            documentInfoRO.setMessageToMerchant(messageToMerchant);
        }

        return documentInfoRO;
    }

    private Repository getRepository(OrderBO input) {
        Domain domain = getPersistentObject(input).getDomain();
        return repoMgr.getRepositoryByRepositoryDomain(domain);

    }
}
