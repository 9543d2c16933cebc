package com.cyrinor.adapter.gtm.internal.container;

import com.cyrinor.beehive.core.capi.util.ObjectMapper;
import com.cyrinor.beehive.xcs.capi.productvariation.VariableVariationAttributeBO;
import com.cyrinor.component.basket.capi.BasketProductLineItemBO;
import com.cyrinor.component.product.capi.ProductBO;

/**
 * Maps a BasketProductLineItemBO to a Product
 *
 */
public class BasketProductLineItemBOToProductMapper implements ObjectMapper<BasketProductLineItemBO, Product>
{
    /*
     * (non-Javadoc)
     * @see com.cyrinor.beehive.core.capi.util.ObjectMapper#resolve(A)
     */
    @Override
    public Product resolve(final BasketProductLineItemBO aSource)
    {
        Product product = new Product();
        product.setProductId(aSource.getProductSKU());
        // Brand, category and variant are read from the ProductBO, not from the line item.
        product.setProductName(aSource.getProductBO().getName());
        product.setProductPrice(aSource.getPrice().getValue().toString());
        product.setProductBrand(aSource.getProductBO().getManufacturerName());
        // When there is no default category, the product's category stays null.
        if (aSource.getProductBO().getDefaultCatalogCategoryBO() != null)
        {
            product.setProductCategory(aSource.getProductBO().getDefaultCatalogCategoryBO().getCatalogCategoryPath().
                            getReversePath().getFullPath());
        }
        product.setProductVariant(getVariantInformation(aSource.getProductBO()));
        // The call throws ArithmeticException rather than truncating when the quantity is not an
        // exact int.
        product.setQuantity(aSource.getQuantity().getValue().intValueExact());
        return product;
    }

    /**
     * Returns the calculated variant information of a product.
     * <br> 
     * This implementation returns a String of all variation attributes of the master that have a 
     * selected value for the variant.
     * <br>
     * If no attributes of a variant are defined, this method returns an empty string.
     * Format:
     * "Color: Blue, CaseSize: 32"
     * 
     * @param aProductBO the product (variant or master) to describe
     * @return the calculated variant information of a product
     */
    public static String getVariantInformation(final ProductBO aProductBO)
    {
        StringBuilder variantInfo = new StringBuilder();
        ProductBO master;
        ProductBO variant;
        // if mastered, the product itself is the variant and its master is obtained
        // if it isn't mastered, the default variant of this product need to be obtained
        if (aProductBO.isMastered())
        {
            master = aProductBO.getProductBOMaster();
            variant = aProductBO;
        }
        else 
        {
            master = aProductBO;
            variant = aProductBO.getDefaultVariationProductBO();
        }
        // When either the master or the variant is missing, the result is the empty string.
        if (master != null && variant != null)
        {
            int count = 0;
            for (VariableVariationAttributeBO variationAttribute : master.getVariableVariationAttributeBOs())
            {
                String attributeValue = variant.getProductVariationInformationBO().
                                getSelectedVariationValue(variationAttribute);
                // Attributes with no selected value are skipped. The count makes sure ", " goes
                // only between entries.
                if (attributeValue != null)
                {
                    if (count > 0)
                    {
                        variantInfo.append(", ");
                    }
                    variantInfo.append(variationAttribute.getName());
                    variantInfo.append(": ");
                    variantInfo.append(attributeValue);
                    count++;
                }
            }
        }
        
        return variantInfo.toString();
    }
}
